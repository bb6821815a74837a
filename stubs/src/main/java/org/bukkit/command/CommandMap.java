/*
 * Stand-in for Bukkit's CommandMap (Bukkit API, not served here): commands by name, alias and
 * prefix:name, and the dispatch of a command line to them.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(command.getName());
        for (String label : labels) {
            knownCommands.put(label.toLowerCase(Locale.ENGLISH), command);
            knownCommands.put(fallbackPrefix + ":" + label.toLowerCase(Locale.ENGLISH), command);
        }
        return true;
    }

    /**
     * @return false if no command has the line's label
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = knownCommands.get(words[0].toLowerCase(Locale.ENGLISH));
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
