/*
 * Replacement for aikar's command framework (not served here): the sender of a command, as the framework
 * answers it.
 */
package lv.mtm123.playerads.acf;

import org.bukkit.command.CommandSender;

public class BukkitCommandIssuer {

    private final CommandSender sender;

    public BukkitCommandIssuer(BukkitCommandManager manager, CommandSender sender) {
        this.sender = sender;
    }

    public boolean hasPermission(String permission) {
        return sender.hasPermission(permission);
    }

    public void sendMessage(String message) {
        sendMessageInternal(message);
    }

    public void sendMessageInternal(String message) {
        sender.sendMessage(message);
    }
}
