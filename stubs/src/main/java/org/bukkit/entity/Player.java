/*
 * Stand-in for Bukkit's Player (Bukkit API, not served here): one object that is a HumanEntity, an
 * OfflinePlayer and a CommandSender; spigot() sends chat components.
 */
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {

    Spigot spigot();

    class Spigot {

        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
