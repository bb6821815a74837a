/*
 * Stand-in for Bukkit's InventoryHolder (Bukkit API, not served here): the owner of an inventory.
 */
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
