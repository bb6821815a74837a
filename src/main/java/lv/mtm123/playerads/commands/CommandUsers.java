/*
 * Player-facing commands under playerads/ads. The default opens the ad GUI, and the subcommands
 * list, free, edit and extend the caller's own ads, found in that player's row of AdManager.
 * Buying and extending take two steps: AdManager's startBuying and startExtending send clickable
 * confirmations that run /playerads fbuy and fextend, and those subcommands do the checks and
 * charging. The private sendMessage helper skips any message the config returns as null.
 */
package lv.mtm123.playerads.commands;

import java.util.ArrayList;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.acf.BaseCommand;
import lv.mtm123.playerads.acf.annotation.CommandAlias;
import lv.mtm123.playerads.acf.annotation.CommandPermission;
import lv.mtm123.playerads.acf.annotation.Default;
import lv.mtm123.playerads.acf.annotation.Dependency;
import lv.mtm123.playerads.acf.annotation.Subcommand;
import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.util.config.ColoredText;
import lv.mtm123.playerads.util.config.Message;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.entity.Player;

@CommandAlias("playerads|ads")
@CommandPermission("playerads.player.command")
public class CommandUsers extends BaseCommand {

    @Dependency private PlayerAds plugin;

    @Default
    @CommandPermission("playerads.player.command.ads")
    public void onAds(Player sender) {
        plugin.getGui().openGui(sender);
    }

    @Subcommand("list|l")
    @CommandPermission("playerads.player.command.list")
    public void onList(Player player) {
        sendMessage(player, Message.LIST_HEADER);
        // i counts only the ads actually shown, so expired ones leave no gaps: with three ads
        // where the second has expired, the lines read 1 and 2.
        int i = 1;
        // A copy is iterated, because isClaimed() frees an ad whose time ran out, which removes it
        // from the live row.
        for (Ad ad : new ArrayList<>(plugin.getAdManager().getAdsForPlayer(player).values())) {
            if (!ad.isClaimed()) {
                continue;
            }
            // Copied into an effectively final local so the lambda below can capture it, since i
            // changes on each pass.
            final int num = i;
            // Each line links to /playerads edit with the ad's id. %num%, %id% and %time% are
            // replaced in the configured text, and the time left is formatted with the configured
            // time pattern.
            player.spigot().sendMessage(Message.createMessage(plugin.getPluginConfig(), Message.LIST_ITEM, Message.LIST_ITEM_HOVER,
                    String.format("/playerads edit %d", ad.getId()), s -> s
                            .replace("%num%", String.valueOf(num))
                            .replace("%id%", String.valueOf(ad.getId()))
                            .replace("%time%", DurationFormatUtils
                                    .formatDuration(ad.getTimeleft(), plugin.getPluginConfig().getTimeFormat()))));
            i++;
        }
    }

    @Subcommand("remove|r")
    @CommandPermission("playerads.player.command.remove")
    public void onRemove(Player player, int id) {
        // Only the caller's own claimed ads are found, so an id that is free or held by someone
        // else gives NO_ACTIVE_AD.
        Ad ad = plugin.getAdManager().getAdForPlayer(player, id);
        if (ad == null) {
            sendMessage(player, Message.NO_ACTIVE_AD);
            return;
        }
        plugin.getAdManager().removeAd(ad);
        sendMessage(player, Message.AD_REMOVED);
    }

    @Subcommand("edit|e")
    @CommandPermission("playerads.player.command.edit")
    public void onEdit(Player player, int id) {
        Ad ad = plugin.getAdManager().getAdForPlayer(player, id);
        if (ad == null) {
            sendMessage(player, Message.NO_ACTIVE_AD);
            return;
        }
        // A player can hold only one session, so a second edit is refused rather than replacing
        // the open session and its text.
        if (plugin.getChatEditor().hasSession(player)) {
            sendMessage(player, Message.ALREADY_EDITING_AD_TEXT);
            return;
        }
        plugin.getChatEditor().startSession(ad, player);
    }

    @Subcommand("extend|ext")
    @CommandPermission("playerads.player.command.extend")
    public void onExtend(Player player, int id, int units) {
        // This only sends a confirmation with the price and time. Nothing is charged until the
        // player clicks it, which runs fextend.
        plugin.getAdManager().startExtending(player, id, units);
    }

    @Subcommand("fbuy")
    @CommandPermission("playerads.player.command.fbuy")
    public void onFBuy(Player player, int id) {
        // fbuy is the target of the buy confirmation link. claimAd runs the limit, availability
        // and money checks again itself.
        plugin.getAdManager().claimAd(player, id);
    }

    @Subcommand("fextend")
    @CommandPermission("playerads.player.command.fextend")
    public void onFExtend(Player player, int id, int units) {
        // Checks, charges and extends in one step. extendAd charges only for the units that
        // actually fit under the renewal limit.
        plugin.getAdManager().extendAd(player, id, units);
    }

    private void sendMessage(Player player, Message msg) {
        ColoredText message = plugin.getPluginConfig().getMessage(msg);
        // A null message from the config produces no reply at all rather than an error.
        if (message == null) {
            return;
        }
        player.sendMessage(message.get());
    }

}
