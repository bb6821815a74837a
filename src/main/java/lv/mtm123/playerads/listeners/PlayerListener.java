/*
 * Routes player events to the chat editor and the ad gui. While a player has a chat editing
 * session, their chat becomes ad text input, with "done" and "cancel"/"abort" as commands. Clicks
 * in any gui page are cancelled and passed to the gui. Closing an inventory clears the player's
 * page record, and quitting aborts the session.
 */
package lv.mtm123.playerads.listeners;

import lv.mtm123.playerads.PlayerAds;
import lv.mtm123.playerads.core.AdManager;
import lv.mtm123.playerads.core.ChatEditor;
import lv.mtm123.playerads.core.gui.CustomHolder;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.Message;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private final PlayerAds plugin;
    private final Config config;
    private final AdManager adManager;
    private final ChatEditor chatEditor;

    public PlayerListener(PlayerAds plugin, Config config, AdManager adManager, ChatEditor chatEditor) {
        this.plugin = plugin;
        this.config = config;
        this.adManager = adManager;
        this.chatEditor = chatEditor;
    }

    /**
     * Runs at MONITOR, after other handlers, and drops a quitting player's unfinished session.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        chatEditor.abortSession(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onChat(AsyncPlayerChatEvent event) {
        if (!chatEditor.hasSession(event.getPlayer())) {
            return;
        }
        // Cancelled so that the typed ad text is not broadcast as chat.
        event.setCancelled(true);

        Player player = event.getPlayer();

        String strippedMessage = ChatColor.stripColor(event.getMessage());
        // Commands are matched on the colour-stripped message, ignoring case. "done" stores the
        // collected text on the ad and updates it.
        if (strippedMessage.equalsIgnoreCase("done")) {
            ChatEditor.Session session = chatEditor.getSession(player);
            session.getAd().setText(chatEditor.endSession(player));
            adManager.updateAd(session.getAd());
            player.sendMessage(config.getMessage(Message.ENTER_AD_TEXT_DONE).get());
            return;
        } else if (strippedMessage.equalsIgnoreCase("cancel") || strippedMessage.equalsIgnoreCase("abort")) {
            chatEditor.abortSession(event.getPlayer());
            player.sendMessage(config.getMessage(Message.ENTER_AD_TEXT_ABORTED).get());
            return;
        }

        // The message is appended with its colour codes, and only while characters remain. The
        // reply then reports the count left after the append.
        if (chatEditor.getCharactersLeft(player) > 0) {
            chatEditor.appendText(player, event.getMessage());
        }
        player.sendMessage(config.getMessage(Message.ENTER_AD_TEXT_REPEATED).get()
                .replace("%characters%", String.valueOf(chatEditor.getCharactersLeft(player))));
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onClick(InventoryClickEvent event) {
        // Every gui page has a CustomHolder, so the gui is recognised whichever page is shown.
        if (!(event.getView().getTopInventory().getHolder() instanceof CustomHolder)) {
            return;
        }

        // Cancel every click while the gui is open
        event.setCancelled(true);

        // Clicks in the player's own inventory stay cancelled but trigger nothing.
        if (event.getClickedInventory() == event.getView().getTopInventory()) {
            plugin.getGui().handleClick(event.getSlot(), event);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onClose(InventoryCloseEvent event) {
        // Runs for every inventory close, including the one openPage triggers when switching
        // pages.
        plugin.getGui().handleClose(((Player) event.getPlayer()));

    }

}
