/*
 * Stand-in Bukkit server (not a Minecraft server): loads one plug-in jar through its plugin.yml, beside
 * stand-in ProtocolLib and Vault plug-ins with an in-memory economy, and lets a person play it from the
 * console, one action a line (see the README). Tests drive the same methods.
 */
package standin;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {

    private final File folder;
    private final PrintStream out;
    private final Sender console;
    private final List<String> output = new ArrayList<>();
    private boolean running = true;

    /**
     * @param folder the working folder, which holds plugins/
     */
    public StandInServer(File folder, PrintStream out, boolean protocolLib, boolean vault) {
        this.folder = folder;
        this.out = out;
        this.console = new Sender(this, "CONSOLE");
        console.op();
        Bukkit.setServer(this);
        ProtocolLibrary.setProtocolManager(protocolLib ? new ProtocolManager() : null);
        if (protocolLib) {
            enable(new JavaPlugin(), "ProtocolLib", "stand-in");
        }
        if (vault) {
            servicesManager.register(Economy.class, new MemoryEconomy());
            enable(new JavaPlugin(), "Vault", "stand-in");
        }
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException, InterruptedException {
        List<String> without = new ArrayList<>();
        File jar = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--without") && i + 1 < args.length) {
                without.add(args[++i]);
            } else {
                jar = new File(args[i]);
            }
        }
        if (jar == null) {
            System.err.println("Usage: java -jar standin-server.jar [--without ProtocolLib|Vault]... <plug-in jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), System.out,
                !without.contains("ProtocolLib"), !without.contains("Vault"));
        server.load(jar);
        Thread console = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String action = line;
                    server.tasks.add(() -> server.handle(action));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            server.tasks.add(server::stop);
        }, "Console");
        console.setDaemon(true);
        console.start();
        // The server's thread: console actions and scheduled tasks, in order
        while (server.running) {
            try {
                server.tasks.take().run();
            } catch (RuntimeException e) {
                server.print("Could not do that: " + e);
            }
        }
        // bStats leaves a thread of its own running
        System.exit(0);
    }

    /**
     * Loads a plug-in jar, or a folder of its classes, through its plugin.yml, and enables it.
     */
    public JavaPlugin load(File jar) throws IOException, ReflectiveOperationException {
        ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        // No onLoad step runs before enabling, unlike Bukkit, which calls each plug-in's onLoad
        // first.
        return enable(plugin, (String) description.get("name"), String.valueOf(description.get("version")));
    }

    private JavaPlugin enable(JavaPlugin plugin, String name, String version) {
        plugin.init(this, new PluginDescriptionFile(name, version), new File(folder, "plugins/" + name));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** Disables the plug-ins, the last loaded first, and ends the console */
    public void stop() {
        List<Plugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        plugins.forEach(pluginManager::disablePlugin);
        running = false;
    }

    /**
     * Runs one console line: join, quit, op, perm, money, stop, /command, or NAME followed by /command,
     * say, click, close or view.
     */
    public void handle(String line) {
        String[] words = line.trim().split(" ", 3);
        switch (words[0]) {
            case "join":
                join(words[1]);
                return;
            case "quit":
                quit(player(words[1]));
                return;
            case "op":
                player(words[1]).op();
                return;
            case "perm":
                player(words[1]).addPermission(words[2]);
                return;
            case "money":
                Economy economy = servicesManager.getRegistration(Economy.class).getProvider();
                economy.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                print("[INFO] " + words[1] + " has " + economy.getBalance(player(words[1])));
                return;
            case "stop":
                stop();
                return;
            default:
        }
        if (words[0].startsWith("/")) {
            dispatchCommand(console, line.trim().substring(1));
            return;
        }
        StandInPlayer player = player(words[0]);
        String action = words.length > 1 ? words[1] : "";
        if (action.startsWith("/")) {
            dispatchCommand(player, line.trim().substring(words[0].length() + 2));
        } else if (action.equals("say")) {
            chat(player, words.length > 2 ? words[2] : "");
        } else if (action.equals("click")) {
            click(player, Integer.parseInt(words[2]));
        } else if (action.equals("close")) {
            player.closeInventory();
        } else if (action.equals("view")) {
            player.printView();
        } else {
            print("Unknown action: " + line);
        }
    }

    /** A player who has joined, by name */
    public StandInPlayer player(String name) {
        Player player = players.get(StandInPlayer.uuidOf(name));
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " has joined");
        }
        return (StandInPlayer) player;
    }

    /**
     * No PlayerJoinEvent is fired, unlike a server, so listeners never hear of a join.
     */
    public StandInPlayer join(String name) {
        StandInPlayer player = (StandInPlayer) players.computeIfAbsent(StandInPlayer.uuidOf(name),
                id -> new StandInPlayer(this, name, id));
        player.setOnline(true);
        print("[INFO] " + name + " joined the game");
        return player;
    }

    public void quit(StandInPlayer player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        print("[INFO] " + player.getName() + " left the game");
    }

    /** A chat line: every online player receives it unless a listener cancels it */
    public void chat(StandInPlayer player, String message) {
        // The event is fired on the server's thread here, while a server usually fires it from the
        // chat thread, off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // Bukkit formats the line with the event's format and sends it to the event's
            // recipients and the console; here it always goes to every online player as <name>
            // message.
            getOnlinePlayers().forEach(p -> p.sendMessage("<" + player.getName() + "> " + message));
        }
    }

    /** A click on a slot of the top inventory of the player's open window */
    public InventoryClickEvent click(StandInPlayer player, int slot) {
        if (player.getOpenView() == null) {
            print("[INFO] " + player.getName() + " has no window open");
            return null;
        }
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenView(), slot);
        pluginManager.callEvent(event);
        // Nothing follows the event, cancelled or not: a server would go on to move the clicked
        // item when the event is not cancelled.
        return event;
    }

    @Override
    public void print(String line) {
        output.add(line);
        out.println(line);
    }

    /** Every line printed so far */
    public List<String> getOutput() {
        return output;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = players.get(id);
        // An id that has not joined gives a new offline player with a null name; Bukkit's offline
        // player looks the name up in the server's saved data.
        return player != null ? player : new StandInPlayer(this, null, id);
    }
}
