/*
 * Stand-in for Bukkit's Listener (Bukkit API, not served here): a class whose @EventHandler methods get events.
 */
package org.bukkit.event;

public interface Listener {
}
