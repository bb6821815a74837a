/*
 * Stand-in for Bukkit's PluginDescriptionFile (Bukkit API, not served here): a plug-in's name and version.
 */
package org.bukkit.plugin;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;

    public PluginDescriptionFile(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
