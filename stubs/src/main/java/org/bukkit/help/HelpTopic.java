/*
 * Stand-in for Bukkit's HelpTopic (Bukkit API, not served here): a named help text.
 */
package org.bukkit.help;

import org.bukkit.command.CommandSender;

public abstract class HelpTopic {

    protected String name;
    protected String fullText = "";

    public String getName() {
        return name;
    }

    public String getFullText(CommandSender forWho) {
        return fullText;
    }
}
