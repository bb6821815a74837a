/*
 * Stand-in for Bukkit's GenericCommandHelpTopic (Bukkit API, not served here): a command's help topic, named
 * /<command>.
 */
package org.bukkit.help;

import org.bukkit.command.Command;

public class GenericCommandHelpTopic extends HelpTopic {

    public GenericCommandHelpTopic(Command command) {
        name = "/" + command.getName();
    }
}
