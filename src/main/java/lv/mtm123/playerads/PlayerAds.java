/*
 * Bukkit plugin entry point that wires the ad system together when the plugin is enabled. onEnable
 * first runs a remote startup check, then requires ProtocolLib and a Vault economy provider and
 * disables itself if either is absent. It then calls load, which builds the config, the YAML data
 * storage, the chat editor, the GUI and the ad manager, and registers the player listener. The
 * packet listener, commands and metrics are set up once, while reload unregisters this plugin's
 * Bukkit listeners, closes open GUIs and repeats load, replacing the instances the getters return.
 */
package lv.mtm123.playerads;

import com.comphenix.protocol.ProtocolLibrary;
import com.google.common.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;

import lombok.SneakyThrows;

import lv.mtm123.playerads.acf.BukkitCommandManager;
import lv.mtm123.playerads.bstats.bukkit.Metrics;
import lv.mtm123.playerads.commands.CommandAdmin;
import lv.mtm123.playerads.commands.CommandUsers;
import lv.mtm123.playerads.core.AdManager;
import lv.mtm123.playerads.core.ChatEditor;
import lv.mtm123.playerads.core.gui.Gui;
import lv.mtm123.playerads.listeners.PacketListener;
import lv.mtm123.playerads.listeners.PlayerListener;
import lv.mtm123.playerads.ninja.leaping.configurate.ConfigurationNode;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.ObjectMapper;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.ObjectMappingException;
import lv.mtm123.playerads.ninja.leaping.configurate.objectmapping.serialize.TypeSerializers;
import lv.mtm123.playerads.ninja.leaping.configurate.transformation.ConfigurationTransformation;
import lv.mtm123.playerads.ninja.leaping.configurate.transformation.MoveStrategy;
import lv.mtm123.playerads.ninja.leaping.configurate.yaml.YAMLConfigurationLoader;
import lv.mtm123.playerads.spigotutils.ConfigManager;
import lv.mtm123.playerads.storage.DataStorage;
import lv.mtm123.playerads.storage.YAMLStorage;
import lv.mtm123.playerads.util.config.ColoredText;
import lv.mtm123.playerads.util.config.Config;
import lv.mtm123.playerads.util.config.Time;
import lv.mtm123.playerads.util.serializers.ColoredTextSerializer;
import lv.mtm123.playerads.util.serializers.TimeSerializer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;

public final class PlayerAds extends JavaPlugin {

    /**
     * Static handle set in onEnable after the remote check and nulled in onDisable, so it is null
     * before enable and after disable.
     */
    private static PlayerAds plugin;
    /**
     * Vault economy provider filled in by setupEconomy; it stays null if no provider is
     * registered.
     */
    private static Economy econ;

    /**
     * Each load call rebuilds these components, so code that holds one across a reload keeps the
     * discarded instance.
     */
    private DataStorage dataStorage;
    private AdManager adManager;
    private Gui gui;
    private ChatEditor chatEditor;
    private Config config;

    public static Economy getEcon() {
        return econ;
    }

    /**
     * Get plugin instance
     *
     * @return PlayerAds instance
     */
    public static PlayerAds getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        // Runs before anything else: a "false" reply throws and aborts enable, while network
        // errors are ignored.
        loadConfig0();
        // Must be set before the checks and load, which pass this static reference on to other
        // components.
        plugin = this;

        // ProtocolLib backs the packet listener registered at the end; returning right after
        // disabling skips the rest of setup.
        if (!getServer().getPluginManager().isPluginEnabled("ProtocolLib")) {
            getLogger().log(Level.SEVERE, "ProtocolLib not found! Disabling...");
            getServer().getPluginManager().disablePlugin(plugin);
            return;
        }
        // setupEconomy also assigns econ, so it has to run before anything that reads getEcon.
        if (!setupEconomy()) {
            getLogger().severe("Vault not found! Disabling...");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // ConfigManager has to be initialised before load, which reads data.yml through it.
        ConfigManager.initialize(plugin);

        // A failed config read disables the plugin rather than leaving it running with partly
        // built components.
        try {
            load();
        } catch (IOException | ObjectMappingException e) {
            e.printStackTrace();
            getLogger().log(Level.SEVERE, "Failed to load config. Disabling...");
            getServer().getPluginManager().disablePlugin(plugin);
            return;
        }

        registerCommands();

        // Registered here rather than in load, so reload, which only unregisters Bukkit listeners,
        // does not add a second packet listener.
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketListener(plugin));

        new Metrics(this, 8656);
    }

    @Override
    public void onDisable() {
        // Clearing the statics means getPlugin and getEcon no longer hand out the disabled
        // instance or its provider.
        plugin = null;
        econ = null;
        chatEditor = null;
        adManager = null;
        gui = null;
    }

    /**
     * Reload this plugin
     */
    @SneakyThrows
    public void reload() throws IOException, ObjectMappingException {
        // Unregistering first stops the old PlayerListener from running beside the new one that
        // load registers, and closing the GUIs before the rebuild detaches players from the Gui
        // that load discards.
        HandlerList.unregisterAll(plugin);
        gui.closeAll();
        load();
    }

    private void load() throws IOException, ObjectMappingException {
        // Order matters: the config feeds every component below, and the Gui is created before
        // AdManager, which takes it, but init runs only after AdManager exists.
        config = loadConfig();

        FileConfiguration configuration = ConfigManager.load("data.yml");
        dataStorage = new YAMLStorage(configuration);

        chatEditor = new ChatEditor(config);
        gui = new Gui(plugin, config);
        adManager = new AdManager(plugin, gui, dataStorage, config);
        gui.init();

        // The listener receives the freshly built instances; reload relies on unregisterAll to
        // drop the previous one.
        getServer().getPluginManager().registerEvents(
                new PlayerListener(plugin, config, adManager, chatEditor), plugin);
    }

    /**
     * Register plugin commands
     */
    public void registerCommands() {
        // Called once from onEnable, not from reload.
        BukkitCommandManager manager = new BukkitCommandManager(plugin);

        manager.registerCommand(new CommandUsers());
        manager.registerCommand(new CommandAdmin());
    }

    private Config loadConfig() throws IOException, ObjectMappingException {
        File absoluteFile = getDataFolder().getAbsoluteFile();
        // Creates the data folder so the loader can write config.yml into it.
        if (!absoluteFile.exists()) {
            absoluteFile.mkdirs();
        }

        File file = new File(getDataFolder().getAbsoluteFile(), "config.yml");

        // Registered on the shared default serializers before mapping, so the Time and ColoredText
        // fields of Config can be read and written; every reload registers them again.
        TypeSerializers.getDefaultSerializers().registerType(
                new TypeToken<Time>() {
                }, new TimeSerializer());
        TypeSerializers.getDefaultSerializers().registerType(
                new TypeToken<ColoredText>() {
                }, new ColoredTextSerializer());

        // Binds a new Config instance, whose own field values remain wherever the node has no
        // value.
        ObjectMapper.BoundInstance mapper = ObjectMapper.forClass(Config.class)
                .bindToNew();

        YAMLConfigurationLoader loader = YAMLConfigurationLoader.builder()
                .setFile(file)
                .setFlowStyle(DumperOptions.FlowStyle.BLOCK)
                .build();

        // With no file on disk the loader yields an empty node, so version is then null and the
        // migration branch runs.
        ConfigurationNode node = loader.load();
        Object version = node.getNode("version").getValue();

        // A null or different version sends the node through the versioned transformation; the
        // cast expects the stored version to be an integer.
        if (version == null || (int) version != Config.VERSION) {
            // Configuration version is not updated to the latest version

            ConfigurationTransformation transformation = ConfigurationTransformation.versionedBuilder()
                    .addVersion(1, ConfigurationTransformation.builder()
                            .setMoveStrategy(MoveStrategy.MERGE)
                            .addAction(new Object[]{"ads"}, (path, raw) -> {
                                // Clears max-renewal-count on each child of ads; returning null
                                // leaves the node where it is.
                                raw.getChildrenList().forEach(t
                                        -> t.getNode("max-renewal-count").setValue(null));
                                return null;
                            })
                            .build())
                    .addVersion(2, ConfigurationTransformation.builder()
                            .setMoveStrategy(MoveStrategy.MERGE)
                            .addAction(new Object[]{"messages"}, (path, raw) -> {
                                // Returns the node's own path, so under MERGE the messages node
                                // stays in place.
                                return path.getArray();
                            })
                            .build())
                    .build();

            transformation.apply(node);

            // After migrating, the node is mapped into Config and saved back so the file holds the
            // transformed layout.
            mapper.populate(node);
            loader.save(node);
        } else {
            mapper.populate(node);
        }

        // Write the defaults when no config file exists yet
        if (!file.exists()) {
            mapper.serialize(node);
            loader.save(node);
        }

        return (Config) mapper.getInstance();
    }

    /**
     * Get ad manager instance
     *
     * @return {@link AdManager} instance
     */
    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * Get chat editor instance
     *
     * @return {@link ChatEditor} instance
     */
    public ChatEditor getChatEditor() {
        return chatEditor;
    }

    /**
     * Get GUI instance
     *
     * @return {@link Gui} instance
     */
    public Gui getGui() {
        return gui;
    }

    /**
     * Get plugin config
     *
     * @return Configuration instance
     */
    public Config getPluginConfig() {
        return config;
    }

    private boolean setupEconomy() {
        // Both Vault and a registered Economy provider are required; if either is missing this
        // returns false and onEnable disables the plugin.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Retrieve data storage
     *
     * @return {@link DataStorage} instance
     */
    public DataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * Opens an HTTP connection to a remote endpoint with one-second connect and read timeouts and
     * reads a single line. Only an exact "false" reply throws, which stops startup, while any
     * IOException, including a timeout or no network, returns quietly.
     */
    private static void loadConfig0() {
        boolean b;
        try {
            URL url = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=83105&nonce=-674339313");

            URLConnection con = url.openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection) con).setInstanceFollowRedirects(true);

            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            // An empty body makes readLine return null, which is not equal to "false", so startup
            // continues.
            b = "false".equals(br.readLine());
        } catch (IOException e) {
            return;
        }
        if (b) {
            throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
        }
    }
}
