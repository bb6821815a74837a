/*
 * Holds every configured ad and which player owns which, and carries out buying, extending and
 * freeing. Each of these charges through the plugin's economy, saves the ad to DataStorage and
 * refreshes its GUI item. State lives in two collections: ads maps every id to its Ad, claimed or
 * free, and playerAds indexes claimed ads by owner UUID and id. Buying and extending each have a
 * start method that only sends a clickable confirmation, and a second method, claimAd or extendAd,
 * that checks and charges.
 */
package lv.mtm123.playerads.core;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.core.gui.Gui;
import lv.mtm123.playerads.storage.DataStorage;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.Message;

import net.md_5.bungee.api.chat.BaseComponent;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.entity.Player;

public class AdManager {

    private final PlayerAds plugin;
    private final Gui gui;
    private final DataStorage dataStorage;
    private final Config config;

    /**
     * Every ad by id, claimed or free. A freed ad stays here in its reset state.
     */
    private final Map<Integer, Ad> ads;
    /**
     * Claimed ads only, with one row per owner UUID and one column per ad id. Guava drops a row
     * once it is empty, which is what hasAd relies on.
     */
    private final Table<UUID, Integer, Ad> playerAds;

    public AdManager(PlayerAds plugin, Gui gui, DataStorage dataStorage, Config config) {
        this.plugin = plugin;
        this.gui = gui;
        this.dataStorage = dataStorage;
        this.config = config;

        this.ads = new HashMap<>();
        this.playerAds = HashBasedTable.create();

        // Stored ads load first, and those with an owner are indexed into playerAds. The stored
        // claimedBy is used as is, without checking remaining time.
        this.ads.putAll(dataStorage.loadAds(config));
        this.ads.values().stream()
                .filter(ad -> ad.getClaimedBy() != null)
                .forEach(ad -> playerAds.put(ad.getClaimedBy(), ad.getId(), ad));
        // Configured ids with no stored record get a fresh unclaimed Ad, while stored entries keep
        // precedence over the config.
        config.getAds().stream()
                .filter(ad -> !ads.containsKey(ad.getId()))
                .forEach(ad -> ads.put(ad.getId(), new Ad(ad)));
    }

    public void claimAd(Player player, int id) {
        // With a limit of 2 and two claimed ads, the purchase is refused before the ad is even
        // looked up.
        if (hasAd(player) && getAdsForPlayer(player).size() >= config.getPlayerAdLimit()) {
            player.sendMessage(config.getMessage(Message.AD_LIMIT_REACHED).get());
            return;
        }

        Ad ad = ads.get(id);
        // isClaimed also brings an expired ad's time up to date and frees it, so an ad whose time
        // ran out counts as buyable here.
        if (ad == null || ad.isClaimed()) {
            player.sendMessage(config.getMessage(Message.CANT_BUY_THIS_AD).get());
            return;
        }

        if (!PlayerAds.getEcon().has(player, ad.getConfigAd().getPrice())) {
            player.sendMessage(config.getMessage(Message.NOT_ENOUGH_MONEY).get());
            return;
        }


        // Money is taken only after every check has passed, and just before ownership is set.
        PlayerAds.getEcon().withdrawPlayer(player, ad.getConfigAd().getPrice());
        ad.setClaimedBy(player);
        // setClaimedBy adds the configured ad length to the time left and starts the clock. This
        // table entry makes the ad appear as the player's.
        playerAds.put(player.getUniqueId(), ad.getId(), ad);

        plugin.getGui().updateItem(ad.getId());

        dataStorage.saveAd(ad);

        player.sendMessage(config.getMessage(Message.AD_BOUGHT).get());
    }

    public void extendAd(Player player, int id, int units) {
        Ad ad = getAdForPlayer(player, id);
        if (ad == null) {
            player.sendMessage(config.getMessage(Message.NO_ACTIVE_AD).get());
            return;
        }
        if (!ad.canExtend()) {
            player.sendMessage(config.getMessage(Message.EXTENSION_LIMIT_REACHED).get());
            return;
        }
        // The money check covers every requested unit, so the player must afford the full request
        // even if fewer units fit.
        double price = ad.getConfigAd().getRenewCost() * units;
        if (!PlayerAds.getEcon().has(player, price)) {
            player.sendMessage(config.getMessage(Message.NOT_ENOUGH_MONEY).get());
            return;
        }
        // extend clamps the units to what fits under the renewal limit, so the charge is worked
        // out from the real extension. With a 2h renew time, 3 units asked and only 2 fitting, the
        // extension is 4h and the player pays 2 times the renew cost.
        long extension = ad.extend(units);
        if (extension != 0) {
            int extensionUnits = (int) (extension / ad.getConfigAd().getRenewTime().getMilis());

            PlayerAds.getEcon().withdrawPlayer(player, ad.getConfigAd().getRenewCost() * extensionUnits);
            String timeStr = DurationFormatUtils.formatDuration(extension, config.getTimeFormat());

            plugin.getGui().updateItem(ad.getId());
            dataStorage.saveAd(ad);
            player.sendMessage(config.getMessage(Message.AD_EXTENDED).get()
                    .replace("%time%", timeStr));
        } else {
            // Reached when canExtend passed but no whole unit fits, or when units is zero or
            // negative.
            player.sendMessage(config.getMessage(Message.EXTENSION_LIMIT_REACHED).get());
        }
    }

    public Ad getAdForPlayer(Player player, int id) {
        return playerAds.get(player.getUniqueId(), id);
    }

    public Map<Integer, Ad> getAdsForPlayer(Player player) {
        return playerAds.row(player.getUniqueId());
    }

    public boolean hasAd(Player player) {
        return playerAds.containsRow(player.getUniqueId());
    }

    public void removeAd(Ad ad) {
        // An unowned ad has nothing to undo, so nothing is saved or redrawn.
        if (ad.getClaimedBy() == null) {
            return;
        }
        // Sessions on this ad are closed first. The table entry is then removed by owner id, which
        // has to be read before reset clears it.
        plugin.getChatEditor().closeSessionsFor(ad);
        playerAds.remove(ad.getClaimedBy(), ad.getId());
        ad.reset();
        dataStorage.saveAd(ad);
        plugin.getGui().updateItem(ad.getId());
    }

    public void startExtending(Player player, int id, int units) {
        Ad ad = getAdForPlayer(player, id);
        if (ad == null) {
            player.sendMessage(config.getMessage(Message.NO_ACTIVE_AD).get());
            return;
        }
        if (!ad.canExtend()) {
            player.sendMessage(config.getMessage(Message.EXTENSION_LIMIT_REACHED).get());
            return;
        }
        double price = ad.getConfigAd().getRenewCost() * units;
        // The quoted time assumes every requested unit fits, but extendAd may grant fewer.
        String time = DurationFormatUtils.formatDuration(units * ad.getConfigAd().getRenewTime().getMilis(), config.getTimeFormat());

        // The link runs /playerads fextend with the same id and units, so all the checks run again
        // at click time.
        BaseComponent[] comps = Message.createMessage(config, Message.EXTENSION_CONFIRMATION, Message.EXTENSION_CONFIRMATION_HOVER,
                String.format("/playerads fextend %d %d", id, units),
                s -> s
                        .replace("%price%", String.valueOf(price))
                        .replace("%time%", time));
        player.spigot().sendMessage(comps);
    }

    public void startBuying(Ad ad, Player player) {
        // Only the per-player limit is checked here. Whether the ad is free and affordable is left
        // to claimAd when the link is clicked.
        if (hasAd(player) && getAdsForPlayer(player).size() >= config.getPlayerAdLimit()) {
            player.sendMessage(config.getMessage(Message.AD_LIMIT_REACHED).get());
            return;
        }

        BaseComponent[] comps = Message.createMessage(config, Message.BUY_CONFIRMATION, Message.BUY_CONFIRMATION_HOVER,
                "/playerads fbuy " + ad.getId(),
                s -> s
                    .replace("%price%", String.valueOf(ad.getConfigAd().getPrice())));
        player.spigot().sendMessage(comps);
    }

    /**
     * Saves and redraws an ad without changing its owner or index entry.
     */
    public void updateAd(Ad ad) {
        dataStorage.saveAd(ad);
        plugin.getGui().updateItem(ad.getId());
    }

    public Map<Integer, Ad> getAds() {
        // The live map is returned, so callers see and share its state.
        return ads;
    }

    public Ad getAd(int id) {
        return ads.get(id);
    }

}
