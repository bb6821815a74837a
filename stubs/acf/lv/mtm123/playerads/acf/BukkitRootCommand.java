/*
 * Replacement for aikar's command framework (not served here): the server command of one command class.
 * It picks the method by the first argument, checks permissions and the sender, reads the other parameters
 * through the contexts and runs it.
 */
package lv.mtm123.playerads.acf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lv.mtm123.playerads.acf.annotation.CommandPermission;
import lv.mtm123.playerads.acf.annotation.Default;
import lv.mtm123.playerads.acf.annotation.Subcommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitRootCommand extends Command {

    private final BukkitCommandManager manager;
    private final BaseCommand command;
    /** Every name of every subcommand */
    private final Map<String, Method> subcommands = new LinkedHashMap<>();
    private Method defaultMethod;

    BukkitRootCommand(BukkitCommandManager manager, BaseCommand command, String[] aliases) {
        super(aliases[0]);
        setAliases(Arrays.asList(aliases).subList(1, aliases.length));
        this.manager = manager;
        this.command = command;
        for (Method method : command.getClass().getMethods()) {
            if (method.isAnnotationPresent(Default.class)) {
                defaultMethod = method;
            }
            if (method.isAnnotationPresent(Subcommand.class)) {
                for (String name : method.getAnnotation(Subcommand.class).value().split("\\|")) {
                    subcommands.put(name.toLowerCase(Locale.ENGLISH), method);
                }
            }
        }
    }

    /**
     * Without arguments the default method runs; otherwise the first argument names the subcommand, and an
     * unknown one shows the help.
     */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        BukkitCommandIssuer issuer = new BukkitCommandIssuer(manager, sender);
        Method method = args.length == 0 ? defaultMethod : subcommands.get(args[0].toLowerCase(Locale.ENGLISH));
        if (method == null) {
            manager.generateCommandHelp(issuer, this).showHelp(issuer);
            return true;
        }
        if (!mayRun(issuer, method)) {
            issuer.sendMessage(ChatColor.RED + "You don't have permission to run this command.");
            return true;
        }
        // The first parameter is the sender
        Parameter[] parameters = method.getParameters();
        if (parameters[0].getType() == Player.class && !(sender instanceof Player)) {
            issuer.sendMessage(ChatColor.RED + "Only players can run this command.");
            return true;
        }
        List<String> rest = new ArrayList<>(Arrays.asList(args).subList(Math.min(args.length, 1), args.length));
        // Every parameter after the sender is required here, and a short argument list only prints
        // the usage; ACF also accepts parameters marked @Optional or given a default value.
        if (rest.size() < parameters.length - 1) {
            issuer.sendMessage("Usage: " + getUsage(method));
            return true;
        }
        Object[] values = new Object[parameters.length];
        values[0] = sender;
        BukkitCommandExecutionContext context = new BukkitCommandExecutionContext(rest);
        try {
            for (int i = 1; i < parameters.length; i++) {
                values[i] = manager.getCommandContexts().resolve(parameters[i].getType(), context);
            }
            method.invoke(command, values);
        } catch (IllegalArgumentException e) {
            issuer.sendMessage(ChatColor.RED + e.getMessage());
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            issuer.sendMessage(ChatColor.RED + "An error occurred while running this command.");
        }
        return true;
    }

    private boolean mayRun(BukkitCommandIssuer issuer, Method method) {
        CommandPermission classPermission = command.getClass().getAnnotation(CommandPermission.class);
        CommandPermission permission = method.getAnnotation(CommandPermission.class);
        return (classPermission == null || issuer.hasPermission(classPermission.value()))
                && (permission == null || issuer.hasPermission(permission.value()));
    }

    private String getUsage(Method method) {
        StringBuilder usage = new StringBuilder("/" + getName());
        if (method != defaultMethod) {
            usage.append(' ').append(method.getAnnotation(Subcommand.class).value().split("\\|")[0]);
        }
        for (Parameter parameter : Arrays.asList(method.getParameters()).subList(1, method.getParameterCount())) {
            usage.append(" <").append(parameter.getName()).append('>');
        }
        return usage.toString();
    }

    /**
     * @return the usage of each method the issuer may run, sorted
     */
    List<String> getUsages(BukkitCommandIssuer issuer) {
        Set<Method> methods = new LinkedHashSet<>(subcommands.values());
        if (defaultMethod != null) {
            methods.add(defaultMethod);
        }
        return methods.stream().filter(m -> mayRun(issuer, m)).map(this::getUsage).sorted().collect(Collectors.toList());
    }
}
