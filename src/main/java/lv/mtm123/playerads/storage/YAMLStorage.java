/*
 * Persists ads in a YAML FileConfiguration under "ads.<id>", storing each ad's claimant, time
 * left, claim time and text, and writes data.yml after every save or delete. Loading rebuilds ads
 * only for ids that also appear in the supplied Config, so stored entries for unconfigured ads are
 * skipped but left in the file.
 */
package lv.mtm123.playerads.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.spigotutils.ConfigManager;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.ConfigAd;

import org.bukkit.configuration.file.FileConfiguration;

public class YAMLStorage implements DataStorage {

    private final FileConfiguration cfg;

    public YAMLStorage(FileConfiguration cfg) {
        this.cfg = cfg;
    }

    @Override
    public void saveAd(Ad ad) {
        String path = "ads." + ad.getId();
        // An unclaimed ad stores null here, and in Bukkit's configuration API setting null removes
        // the claimed-by key.
        String claimedBy = ad.getClaimedBy() == null ? null : ad.getClaimedBy().toString();
        cfg.set(path + ".claimed-by", claimedBy);
        cfg.set(path + ".timeleft", ad.getTimeleft());
        cfg.set(path + ".claimed-at", ad.getLastUpdated());
        cfg.set(path + ".text", ad.getText());

        ConfigManager.save(cfg, "data.yml");
    }

    @Override
    public Map<Integer, Ad> loadAds(Config config) {
        Map<Integer, Ad> ads = new HashMap<>();
        // Indexes the configured ads by id. Collectors.toMap throws IllegalStateException if two
        // configured ads share an id.
        Map<Integer, ConfigAd> configAds = config.getAds().stream().collect(Collectors.toMap(ConfigAd::getId, c -> c));

        if (cfg.contains("ads")) {
            for (String key : cfg.getConfigurationSection("ads").getKeys(false)) {
                // A non-numeric key throws NumberFormatException, which aborts the whole load.
                int id = Integer.parseInt(key);

                if (!configAds.containsKey(id)) { // No such ad
                    continue;
                }

                String adPath = "ads." + key;
                UUID uuid = null;
                String claimedBy = cfg.getString(adPath + ".claimed-by");
                if (claimedBy != null) {
                    try {
                        // A malformed UUID string leaves uuid null, so the ad loads as unclaimed
                        // and its stored time values are not applied.
                        uuid = UUID.fromString(claimedBy);
                    } catch (IllegalArgumentException ignored) {
                    }
                }

                long timeleft = cfg.getLong(adPath + ".timeleft");
                long claimedAt = cfg.getLong(adPath + ".claimed-at");
                String text = cfg.getString(adPath + ".text");

                Ad ad = new Ad(configAds.get(id));
                if (uuid != null) {
                    ad.setClaimedBy(uuid, timeleft, claimedAt);
                }
                ad.setText(text);

                ads.put(id, ad);
            }
        }

        return ads;
    }

    @Override
    public void deleteAd(Ad ad) {
        cfg.set("ads." + ad.getId(), null);
        ConfigManager.save(cfg, "data.yml");
    }
}
