/*
 * Staff commands under the playeradsadmin alias reload the plugin, open a chat edit session on any
 * ad, or free any ad. Ads are looked up by id across every ad in AdManager, claimed or not, rather
 * than only the sender's own. Edit and remove both reply with the configured AD_DOESNT_EXIST
 * message when the id maps to no ad.
 */
package lv.mtm123.playerads.commands;

import java.io.IOException;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.acf.BaseCommand;
import lv.mtm123.playerads.acf.annotation.CommandAlias;
import lv.mtm123.playerads.acf.annotation.CommandPermission;
import lv.mtm123.playerads.acf.annotation.Dependency;
import lv.mtm123.playerads.acf.annotation.Subcommand;
import lv.mtm123.playerads.core.Ad;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.ObjectMappingException;
import lv.mtm123.playerads.util.config.Message;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandPermission("playerads.admin.command")
@CommandAlias("playeradsadmin|adsa|adsadmin")
public class CommandAdmin extends BaseCommand {

    @Dependency private PlayerAds plugin;

    @Subcommand("reload|r")
    @CommandPermission("playerads.admin.command.reload")
    public void onReload(CommandSender sender) {
        try {
            plugin.reload();
            sender.sendMessage(ChatColor.GREEN + "Plugin reloaded!");
        } catch (IOException | ObjectMappingException e) {
            // A failed reload prints its stack trace and is reported to the sender, so the command
            // does not throw.
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "Failed to load the plugin. Check console!");
        }
    }

    @Subcommand("staffedit|se|sedit")
    @CommandPermission("playerads.admin.command.staffedit")
    public void onEdit(Player player, int id) {
        Ad ad = plugin.getAdManager().getAd(id);
        if (ad == null) {
            player.sendMessage(plugin.getPluginConfig().getMessage(Message.AD_DOESNT_EXIST).get());
            return;
        }
        // Unlike the player edit command, there is no check for an open session here. Sessions are
        // keyed by player UUID, so startSession replaces any session this staff member already
        // had.
        plugin.getChatEditor().startSession(ad, player);
    }

    @Subcommand("staffremove|sr|sremove")
    @CommandPermission("playerads.admin.command.staffremove")
    public void onRemove(CommandSender sender, int id) {
        Ad ad = plugin.getAdManager().getAd(id);
        if (ad == null) {
            sender.sendMessage(plugin.getPluginConfig().getMessage(Message.AD_DOESNT_EXIST).get());
            return;
        }
        // Sessions on this ad are closed here even when the ad is unclaimed, a case in which
        // removeAd returns at once.
        plugin.getChatEditor().closeSessionsFor(ad);
        plugin.getAdManager().removeAd(ad);
        sender.sendMessage(plugin.getPluginConfig().getMessage(Message.AD_REMOVED).get());
    }

}
