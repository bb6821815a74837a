/*
 * Stand-in for Bukkit's Server (Bukkit API, not served here): what plug-ins reach through getServer().
 * It holds the server's state; standin.StandInServer does the rest of a server's work.
 */
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public abstract class Server {

    protected final PluginManager pluginManager = new PluginManager(this);
    protected final ServicesManager servicesManager = new ServicesManager();
    protected final CommandMap commandMap = new CommandMap();
    protected final HelpMap helpMap = new HelpMap();
    /** Work for the server's thread, which runs it in order */
    protected final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    /** Everyone who has joined, online or not */
    protected final Map<UUID, Player> players = new LinkedHashMap<>();

    private final BukkitScheduler scheduler = (plugin, task) -> {
        tasks.add(task);
        return new BukkitTask();
    };

    public abstract CommandSender getConsoleSender();

    public abstract OfflinePlayer getOfflinePlayer(UUID id);

    /** Prints a line on the server's console */
    public abstract void print(String line);

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public HelpMap getHelpMap() {
        return helpMap;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
    }

    public Player getPlayer(UUID id) {
        Player player = players.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    /**
     * Runs a command line (without its slash) through the command map; /help shows a command's help topic.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (sender instanceof Player) {
            print("[INFO] " + sender.getName() + " issued server command: /" + commandLine);
        }
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        String[] words = commandLine.split(" ");
        HelpTopic topic = words.length == 2 && words[0].equalsIgnoreCase("help") ? helpMap.getHelpTopic("/" + words[1]) : null;
        if (topic == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        for (String line : topic.getFullText(sender).split("\n")) {
            sender.sendMessage(line);
        }
        return true;
    }

    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    public boolean getOnlineMode() {
        return false;
    }
}
