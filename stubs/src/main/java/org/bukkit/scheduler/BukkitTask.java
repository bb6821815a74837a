/*
 * Stand-in for Bukkit's BukkitTask (Bukkit API, not served here): the handle of a scheduled task.
 */
package org.bukkit.scheduler;

public class BukkitTask {
}
