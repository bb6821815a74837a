/*
 * Stand-in for Bukkit's CommandSender (Bukkit API, not served here): the console or a player.
 */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
