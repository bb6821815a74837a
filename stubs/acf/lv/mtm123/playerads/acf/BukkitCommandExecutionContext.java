/*
 * Replacement for aikar's command framework (not served here): the arguments left for a command's parameters.
 */
package lv.mtm123.playerads.acf;

import java.util.List;

public class BukkitCommandExecutionContext {

    private final List<String> args;

    BukkitCommandExecutionContext(List<String> args) {
        this.args = args;
    }

    public String popFirstArg() {
        return args.isEmpty() ? null : args.remove(0);
    }

    /**
     * No parameter declares flags in this replacement, so every flag has its default.
     */
    public String getFlagValue(String flag, String def) {
        return def;
    }
}
