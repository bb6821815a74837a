/*
 * Holds the title, material and lore used to build one inventory item, and serves as the base for
 * CommandItemConfig.
 */
package lv.mtm123.playerads.util.config;

import java.util.List;

import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.Setting;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.ConfigSerializable;

import org.bukkit.Material;

@ConfigSerializable
public class ItemConfig {
    
    @Setting
    private ColoredText title;
    @Setting
    private Material material;
    @Setting
    private List<ColoredText> lore;
    
    /**
     * For the object mapper; all three fields stay null until values are mapped in.
     */
    public ItemConfig() { }
    
    public ItemConfig(ColoredText title, Material material, List<ColoredText> lore) {
        this.title = title;
        this.material = material;
        // The list is stored as given, not copied.
        this.lore = lore;
    }

    public ColoredText getTitle() {
        return title;
    }

    public Material getMaterial() {
        return material;
    }

    public List<ColoredText> getLore() {
        return lore;
    }
    
}
