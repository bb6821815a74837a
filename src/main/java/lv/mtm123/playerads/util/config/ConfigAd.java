/*
 * Describes one purchasable ad slot: its id, title, price and renewal cost, the durations that
 * govern it as Time values, and the lore templates shown for an unbought slot, a bought one, and
 * the extra lines added for owned ads.
 */
package lv.mtm123.playerads.util.config;

import java.util.Arrays;
import java.util.List;

import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.Setting;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.ConfigSerializable;

@ConfigSerializable
public class ConfigAd {
    
    /**
     * Stays 0 when built through the no-argument constructor unless the mapper sets it.
     */
    @Setting
    private int id;
    
    @Setting
    private ColoredText title = new ColoredText("&e&lPlayerAd slot 1");
    
    /**
     * Parsed at construction: 7d becomes 604,800,000 ms and the 1d renew time below becomes
     * 86,400,000 ms.
     */
    @Setting("ad-length")
    private Time adLength = new Time("7d");

    @Setting
    private double price = 1000;
    
    @Setting("renew-cost")
    private double renewCost = 1000;
    
    @Setting("renew-time")
    private Time renewTime = new Time("1d");
    
    @Setting("renewal-limit")
    private Time renewalLimit = new Time("7d");
    
    /**
     * Lists from Arrays.asList are fixed-size; the %player%, %text%, %time% and %price%
     * placeholders are left in for callers to fill.
     */
    @Setting("ad-format")
    private List<ColoredText> adFormat = Arrays.asList(
            new ColoredText("&fPurchased by: &a%player%"),
            new ColoredText(""),
            new ColoredText("&f%text%"),
            new ColoredText(""),
            new ColoredText("&fExpires in: &a%time%")
    );
    
    @Setting("unpurchased-ad-format")
    private List<ColoredText> unpurchasedAdFormat = Arrays.asList(
            new ColoredText("&fClick here to purchase a PlayerAd!"),
            new ColoredText("&fDuration: %time%"),
            new ColoredText(""),
            new ColoredText("&fPrice: $%price%")
    );
    
    @Setting("extra-lore-for-owned-ads")
    private List<ColoredText> extraLoreForOwnedAds = Arrays.asList(
        new ColoredText(""),
        new ColoredText("&7Click to extend ad!")
    );

    public ConfigAd() {
    }
    
    public ConfigAd(int id) {
        this.id = id;
    }
    
    public ColoredText getTitle() {
        return title;
    }

    /**
     * Returns the shared Time object; Time.subtract mutates it, so subtracting through this
     * reference changes the configured length for every later reader.
     */
    public Time getAdLength() {
        return adLength;
    }

    public double getPrice() {
        return price;
    }

    public double getRenewCost() {
        return renewCost;
    }

    public Time getRenewalLimit() {
        return renewalLimit;
    }

    public List<ColoredText> getAdFormat() {
        return adFormat;
    }

    public List<ColoredText> getUnpurchasedAdFormat() {
        return unpurchasedAdFormat;
    }

    public Time getRenewTime() {
        return renewTime;
    }
    
    public int getId() {
        return id;
    }
    
    public List<ColoredText> getExtraLoreForOwnedAds() {
        return extraLoreForOwnedAds;
    }
}
