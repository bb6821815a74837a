/*
 * Extends the item settings with a command string whose default carries a %player% placeholder.
 */
package lv.mtm123.playerads.util.config;

import java.util.List;

import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.Setting;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.ConfigSerializable;

import org.bukkit.Material;

@ConfigSerializable
public class CommandItemConfig extends ItemConfig {
    
    @Setting
    private String command = "message %player% test";
    
    /**
     * Used by the object mapper: the command keeps its field default while the inherited title,
     * material and lore stay null until mapped.
     */
    public CommandItemConfig() { }
    
    public CommandItemConfig(String command, ColoredText title, Material mat, List<ColoredText> lore) {
        super(title, mat, lore);
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
