/*
 * Stand-in for Bukkit's OfflinePlayer (Bukkit API, not served here): a player known by UUID, online or not.
 */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();
}
