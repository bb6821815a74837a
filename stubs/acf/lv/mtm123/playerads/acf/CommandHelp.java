/*
 * Replacement for aikar's command framework (not served here): a root command's help, one usage line for
 * each subcommand its issuer may run.
 */
package lv.mtm123.playerads.acf;

import java.util.List;

public class CommandHelp {

    private final List<String> lines;

    CommandHelp(List<String> lines) {
        this.lines = lines;
    }

    public void showHelp(BukkitCommandIssuer issuer) {
        lines.forEach(issuer::sendMessage);
    }
}
