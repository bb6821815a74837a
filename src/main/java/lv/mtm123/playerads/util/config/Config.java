/*
 * Defines every setting of the main configuration with built-in defaults, so a freshly constructed
 * instance already describes a complete default config. The @Setting keys name where each field
 * lives when the object mapper reads or writes it. Nested ItemConfig, CommandItemConfig, ConfigAd
 * and ColoredText values are mapped the same way. The constructor fills the message table, and
 * callers look texts up through getMessage, which Message.createMessage relies on.
 */
package lv.mtm123.playerads.util.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.Setting;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.ConfigSerializable;

import org.bukkit.Material;

@ConfigSerializable
public class Config {
    
    /**
     * Static, so it belongs to the class rather than to any mapped instance.
     */
    public static final transient int VERSION = 2;
    
    /**
     * Plain ints with no range check here, so zero or negative values pass through the getters
     * unchanged.
     */
    @Setting("chars-per-ad")
    private int charsPerAd = 120;
    @Setting("word-wrap-char-threshold")
    private int wordWrapCharThreshold = 30;
    @Setting("player-ad-limit")
    private int playerAdLimit = 2;
    /**
     * Quoted parts are literal text and letters are duration fields, the same syntax as the
     * pattern Time.toString hands to DurationFormatUtils; doubled letters such as HH pad to two
     * digits, so 1 day 2 hours 5 minutes would read 1d, 02h, 05m.
     */
    @Setting("time-format")
    private String timeFormat = "d'd', HH'h', mm'm'";
    
    /**
     * The & codes are translated to section signs as soon as this default is built, as for every
     * ColoredText default below.
     */
    @Setting("gui-title")
    private ColoredText guiTitle = new ColoredText("&a&lPlayerAds");
    
    @Setting("ad-slot-material")
    private Material adSlotMaterial = Material.SPRUCE_SIGN;
    @Setting("claimed-ad-slot-material")
    private Material claimedAdSlotMaterial = Material.BIRCH_SIGN;

    /**
     * Collections.emptyList rejects additions, so code that appends lore to this default must copy
     * the list first.
     */
    @Setting("pane-item")
    private ItemConfig paneItem = new ItemConfig(new ColoredText(""), Material.WHITE_STAINED_GLASS_PANE, Collections.emptyList());
    /**
     * Built through the four-argument constructor so this default command replaces the one
     * CommandItemConfig declares itself.
     */
    @Setting("command-item")
    private CommandItemConfig commandItem = new CommandItemConfig("broadcast %player% did something", new ColoredText("&cClick to do something"), Material.RED_STAINED_GLASS_PANE, Collections.emptyList());
    
    @Setting("previous-page-item")
    private ItemConfig previousPageItem = new ItemConfig(new ColoredText("&7<- Previous page"), Material.PAPER, Collections.emptyList());
    @Setting("next-page-item")
    private ItemConfig nextPageItem = new ItemConfig(new ColoredText("&7Next Page ->"), Material.PAPER, Collections.emptyList());
    
    /**
     * LinkedHashMap keeps entries in the order the constructor puts them.
     */
    @Setting
    private Map<Message, ColoredText> messages = new LinkedHashMap<>();
    
    /**
     * Arrays.asList gives a fixed-size list: set works but add or remove throws
     * UnsupportedOperationException. The two defaults carry ids 0 and 1.
     */
    @Setting
    private List<ConfigAd> ads = Arrays.asList(new ConfigAd(0), new ConfigAd(1));
    
    /**
     * Puts one default text for each Message constant, so getMessage finds a value for every key
     * on a freshly built Config.
     */
    public Config() {
        messages.put(Message.AD_LIMIT_REACHED, new ColoredText("&cYou can't buy any more ads!"));
        messages.put(Message.NO_ACTIVE_AD, new ColoredText("&cYou don't have any active ads!"));
        messages.put(Message.AD_REMOVED, new ColoredText("&aAd removed!"));
        messages.put(Message.AD_EXTENDED, new ColoredText("&aAd extended for %time%!"));
        // Message.createMessage applies its replacement function only to the base text, so
        // placeholders such as %price% work here but would stay literal in the hover texts.
        messages.put(Message.BUY_CONFIRMATION, new ColoredText("&aDo you really want to buy this for &e%price%&a?"));
        messages.put(Message.BUY_CONFIRMATION_HOVER, new ColoredText("&7Click to buy!"));
        messages.put(Message.EXTENSION_LIMIT_REACHED, new ColoredText("&7You can't extend this ad anymore!"));
        messages.put(Message.EXTENSION_CONFIRMATION, new ColoredText("&aDo you really want to extend for &e%price%&a for &e%time%&a?"));
        messages.put(Message.EXTENSION_CONFIRMATION_HOVER, new ColoredText("&7Click to extend!"));
        messages.put(Message.CANCELLATION_CONFIRMATION, new ColoredText("&aDo you really want to cancel your ad?"));
        messages.put(Message.CANCELLATION_CONFIRMATION_HOVER, new ColoredText("&7Click to cancel your ad!"));
        messages.put(Message.ALREADY_EDITING_AD_TEXT, new ColoredText("&cYou are already editing an ad!"));
        messages.put(Message.ENTER_AD_TEXT, new ColoredText("&7Enter ad text up to %characters%. Type 'done' to save the text for your ad. Type 'cancel' to cancel."));
        messages.put(Message.ENTER_AD_TEXT_REPEATED, new ColoredText("&7Editing ad text. %characters% left. Type 'done' to save the text for your ad. Type 'cancel' to cancel."));
        messages.put(Message.ENTER_AD_TEXT_ABORTED, new ColoredText("&7Aborted editing ad text."));
        messages.put(Message.ENTER_AD_TEXT_DONE, new ColoredText("&7Finished editing ad text."));
        messages.put(Message.NOT_ENOUGH_MONEY, new ColoredText("&cYou don't have enough money to do that!"));
        messages.put(Message.CANT_BUY_THIS_AD, new ColoredText("&cYou can't buy this ad!"));
        messages.put(Message.AD_BOUGHT, new ColoredText("&aAd bought! Use /ads edit to set text for your ad!"));
        messages.put(Message.AD_DOESNT_EXIST, new ColoredText("&cAd with the specified id doesn't exist!"));
        messages.put(Message.LIST_HEADER, new ColoredText("&6Your active ads:"));
        messages.put(Message.LIST_ITEM, new ColoredText("&7%num%. Ad(%id%). Timeleft:  %time%"));
        messages.put(Message.LIST_ITEM_HOVER, new ColoredText("&6Click to edit!"));
    }

    public int getCharsPerAd() {
        return charsPerAd;
    }
    
    public int getWordWrapCharThreshold() {
        return wordWrapCharThreshold;
    }

    public int getPlayerAdLimit() {
        return playerAdLimit;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public ColoredText getGuiTitle() {
        return guiTitle;
    }

    public Material getAdSlotMaterial() {
        return adSlotMaterial;
    }

    public Material getClaimedAdSlotMaterial() {
        return claimedAdSlotMaterial;
    }

    public ItemConfig getPaneItem() {
        return paneItem;
    }

    public CommandItemConfig getCommandItem() {
        return commandItem;
    }
    
    /**
     * Returns the list itself, so changes through it reach this config.
     */
    public List<ConfigAd> getAds() {
        return ads;
    }

    public ItemConfig getPreviousPageItem() {
        return previousPageItem;
    }

    public ItemConfig getNextPageItem() {
        return nextPageItem;
    }

    /**
     * Returns the backing map itself, so changes made through it alter what getMessage returns.
     */
    public Map<Message, ColoredText> getMessages() {
        return messages;
    }
    
    /**
     * Returns null for a key missing from the map, and Message.createMessage calls get on the
     * result without a null check.
     */
    public ColoredText getMessage(Message key) {
        return messages.get(key);
    }
}
