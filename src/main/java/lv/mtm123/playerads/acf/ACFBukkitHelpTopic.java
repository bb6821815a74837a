/*
 * Builds the Bukkit help-topic text for an ACF root command. It renders the command's help through
 * an issuer based on the console sender that collects each message in a list instead of sending
 * it, then joins those lines with newlines into fullText.
 */
package lv.mtm123.playerads.acf;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.help.GenericCommandHelpTopic;

public class ACFBukkitHelpTopic extends GenericCommandHelpTopic {
    public ACFBukkitHelpTopic(BukkitCommandManager manager, BukkitRootCommand command) {
        super(command);

        List<String> messages = new ArrayList<>();

        BukkitCommandIssuer issuer = new BukkitCommandIssuer(manager, Bukkit.getConsoleSender()) {
            @Override
            public void sendMessageInternal(String message) {
                messages.add(message);
            }
        };

        CommandHelp help = manager.generateCommandHelp(issuer, command);
        help.showHelp(issuer);

        fullText = ACFUtil.join(messages, "\n");
    }
}
