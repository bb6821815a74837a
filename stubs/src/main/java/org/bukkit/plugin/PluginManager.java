/*
 * Stand-in for Bukkit's PluginManager (Bukkit API, not served here): the server's plug-ins, enabling and
 * disabling them, and their event handlers, called in priority order.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * Adds the plug-in and enables it; one that throws while enabling is disabled.
     */
    public void enablePlugin(Plugin plugin) {
        // The plug-in is added to the list here, when it is enabled; Bukkit adds it when it loads
        // the jar, before any enabling.
        plugins.put(plugin.getName(), plugin);
        log(plugin, "INFO", "Enabling ");
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            log(plugin, "SEVERE", "Error occurred while enabling ");
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        log(plugin, "INFO", "Disabling ");
        ((JavaPlugin) plugin).setEnabled(false);
        // Only event handlers are dropped; Bukkit's disablePlugin also cancels the plug-in's
        // scheduled tasks and unregisters its services.
        unregisterEvents(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, and a disabled plug-in is accepted; Bukkit also takes the
        // class's own non-public @EventHandler methods and refuses a plug-in that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                handlers.add(new Handler(plugin, listener, method, annotation));
            }
        }
        // A stable sort: handlers of one priority keep the order they were registered in
        handlers.sort(Comparator.comparing(h -> h.annotation.priority()));
    }

    public void unregisterEvents(Plugin plugin) {
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public void callEvent(Object event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                log(handler.plugin, "SEVERE", "Could not pass " + event.getClass().getSimpleName() + " to ");
                e.printStackTrace();
            }
        }
    }

    private void log(Plugin plugin, String level, String what) {
        server.print("[" + level + "] [" + plugin.getName() + "] " + what + plugin.getName() + " v"
                + plugin.getDescription().getVersion());
    }

    private static final class Handler {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final EventHandler annotation;

        private Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
