package lv.mtm123.playerads.storage;

import java.util.Map;

import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.util.config.Config;

public interface DataStorage {

    /**
     * Save to storage
     * @param ad The ad to save
     */
    void saveAd(Ad ad);

    /**
     * Returns stored ads keyed by id, built from the ad definitions in config.
     */
    Map<Integer, Ad> loadAds(Config config);

    /**
     * Delete the ad from storage
     * @param ad The ad to delete
     */
    void deleteAd(Ad ad);

}
