package lv.mtm123.playerads.spigotutils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads and saves YAML files in the plugin's data folder. initialize must run before either.
 */
public final class ConfigManager {

    private static JavaPlugin plugin;

    private ConfigManager() { }

    public static void initialize(JavaPlugin plugin) {
        ConfigManager.plugin = plugin;
    }

    /**
     * A file that does not exist yet loads as an empty configuration.
     */
    public static FileConfiguration load(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }

    public static void save(FileConfiguration configuration, String name) {
        try {
            configuration.save(new File(plugin.getDataFolder(), name));
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save " + name, e);
        }
    }
}
