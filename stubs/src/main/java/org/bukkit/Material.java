/*
 * Stand-in for Bukkit's Material (Bukkit API, not served here): the materials the plug-in names.
 */
package org.bukkit;

public enum Material {
    AIR,
    PAPER,
    SPRUCE_SIGN,
    BIRCH_SIGN,
    WHITE_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE
}
