/*
 * Stand-in for Bukkit's BukkitScheduler (Bukkit API, not served here): runs a task on the server's thread.
 */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);
}
