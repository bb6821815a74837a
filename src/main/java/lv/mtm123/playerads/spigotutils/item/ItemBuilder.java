/*
 * Builds an ItemStack from a material, display name and lore. The setters can be chained because
 * each one returns the builder. build then creates the item and copies the name and lore into its
 * meta.
 */
package lv.mtm123.playerads.spigotutils.item;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item with a material, display name and lore
 */
public class ItemBuilder {

    private Material material;
    private String name;
    private List<String> lore;

    public ItemBuilder() { }

    public ItemBuilder(Material material) {
        this.material = material;
    }

    public ItemBuilder withMat(Material material) {
        this.material = material;
        return this;
    }

    public ItemBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public ItemBuilder withLore(List<String> lore) {
        this.lore = lore;
        return this;
    }

    public ItemStack build() {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // Name and lore are written even if never set, so an unset one passes null to the meta.
        meta.setDisplayName(name);
        meta.setLore(lore);
        // The meta is changed as a separate object and only reaches the item through setItemMeta.
        item.setItemMeta(meta);
        return item;
    }
}
