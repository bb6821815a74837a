/*
 * Stand-in for Bukkit's Inventory (Bukkit API, not served here): a window's slots. Setting a slot sends it to
 * every player viewing the inventory, as a server does.
 */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;

import standin.StandInPlayer;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
        for (HumanEntity viewer : viewers) {
            ((StandInPlayer) viewer).sendSlot(index, item);
        }
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
