/*
 * Replacement for aikar's command framework (not served here): registers a plug-in's command classes in the
 * server's command map and help map.
 */
package lv.mtm123.playerads.acf;

import java.lang.reflect.Field;
import java.util.Locale;

import lv.mtm123.playerads.acf.annotation.CommandAlias;
import lv.mtm123.playerads.acf.annotation.Dependency;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitCommandManager {

    private final Plugin plugin;
    private final BukkitCommandContexts contexts = new BukkitCommandContexts();

    public BukkitCommandManager(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Fills the command's @Dependency fields of the plug-in's type, then registers one root command, named by
     * the first alias, with its help topic.
     */
    public void registerCommand(BaseCommand command) {
        for (Field field : command.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Dependency.class) && field.getType().isInstance(plugin)) {
                field.setAccessible(true);
                try {
                    field.set(command, plugin);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String[] aliases = command.getClass().getAnnotation(CommandAlias.class).value().split("\\|");
        BukkitRootCommand root = new BukkitRootCommand(this, command, aliases);
        Bukkit.getServer().getCommandMap().register(plugin.getName().toLowerCase(Locale.ENGLISH), root);
        Bukkit.getHelpMap().addTopic(new ACFBukkitHelpTopic(this, root));
    }

    public CommandHelp generateCommandHelp(BukkitCommandIssuer issuer, BukkitRootCommand command) {
        return new CommandHelp(command.getUsages(issuer));
    }

    BukkitCommandContexts getCommandContexts() {
        return contexts;
    }
}
