/*
 * Stand-in for Bukkit's HumanEntity (Bukkit API, not served here): a player as the one who opens windows.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {

    UUID getUniqueId();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
