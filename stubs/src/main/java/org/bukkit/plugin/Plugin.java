/*
 * Stand-in for Bukkit's Plugin (Bukkit API, not served here): what the server and libraries ask of a plug-in.
 */
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

    PluginDescriptionFile getDescription();

    Logger getLogger();

    String getName();

    boolean isEnabled();
}
