/*
 * Stand-in for Bukkit's EventPriority (Bukkit API, not served here): handlers run in this order.
 */
package org.bukkit.event;

public enum EventPriority {
    LOW,
    NORMAL,
    HIGH,
    MONITOR
}
