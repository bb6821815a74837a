package lv.mtm123.playerads.core;

import java.util.UUID;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.util.config.ConfigAd;

import org.bukkit.entity.Player;

public class Ad {

    private final ConfigAd configAd;
    private String text = "";
    private UUID claimedBy;
    private long lastUpdated;
    private long timeleft;

    public Ad(ConfigAd configAd) {
        this.configAd = configAd;
    }

    /**
     * Adds to any remaining time instead of replacing it. After reset() that time is 0, so a fresh
     * claim gets exactly the given length.
     */
    public void setClaimedBy(UUID player, long timeleft, long purchaseTime) {
        this.claimedBy = player;
        this.timeleft += timeleft;
        this.lastUpdated = purchaseTime;
    }

    /**
     * Extends this ad by specified number of units, as many times as possible
     * @param units The amount of time units to extend by
     * @return How much time this ad has been extended by
     */
    public long extend(int units) {
        if (!canExtend()) {
            return 0;
        }
        // Calculate how many time units still fit before the renewal limit is reached
        int exceedingUnits = (int) Math.floor((double) (configAd.getRenewalLimit().getMilis() - timeleft) / configAd.getRenewTime().getMilis());
        // Calculate how many units to extend this ad by
        int realUnits = Math.min(units, exceedingUnits);
        // Zero or negative requested units also end here.
        if (realUnits < 1) {
            return 0;
        }
        // With the example above, asking for 5 units applies 3 and returns 6h.
        long time = realUnits * configAd.getRenewTime().getMilis();
        timeleft += time;
        return time;
    }

    public UUID getClaimedBy() {
        return claimedBy;
    }

    public void setClaimedBy(Player player) {
        setClaimedBy(player.getUniqueId(), configAd.getAdLength().getMilis(), System.currentTimeMillis());
    }

    public void reset() {
        claimedBy = null;
        lastUpdated = 0;
        timeleft = 0;
        text = "";
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public long getTimeleft() {
        // A lastUpdated of 0 means the ad is not counting down, so timeleft is returned unchanged.
        if (lastUpdated != 0) {
            long now = System.currentTimeMillis();
            timeleft = Math.max(timeleft - (now - lastUpdated), 0);

            // Reading the time has side effects. An expired ad is removed from its owner and
            // reset, and lastUpdated only moves forward while time remains.
            if (timeleft == 0) {
                PlayerAds.getPlugin().getAdManager().removeAd(this);
            } else {
                lastUpdated = now;
            }
        }
        return timeleft;
    }

    /**
     * Example: timeleft 9h with 2h renew time and a 10h limit cannot extend. An ad whose time ran
     * out cannot extend either.
     */
    public boolean canExtend() {
        // isClaimed() first brings timeleft up to date, and frees the ad if its time ran out.
        return isClaimed() && timeleft + configAd.getRenewTime().getMilis() <= configAd.getRenewalLimit().getMilis();
    }

    public boolean isClaimed() {
        // May expire and reset the ad as a side effect of getTimeleft().
        return getTimeleft() > 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ConfigAd getConfigAd() {
        return configAd;
    }

    public int getId() {
        return configAd.getId();
    }
}
