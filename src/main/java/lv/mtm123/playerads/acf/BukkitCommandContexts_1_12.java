/*
 * Registers a command-argument resolver for NamespacedKey that splits the first argument at its
 * first colon. For example, "foo:bar" gives namespace foo and key bar, while a bare "bar" uses the
 * namespace flag if set, otherwise the minecraft namespace.
 */
package lv.mtm123.playerads.acf;

import org.bukkit.NamespacedKey;

class BukkitCommandContexts_1_12 {
    static void register(BukkitCommandContexts contexts) {
        contexts.registerContext(NamespacedKey.class, (c) -> {
            String first = c.popFirstArg();
            String[] split = ACFPatterns.COLON.split(first, 2);

            if (split.length == 1) {
                String namespace = c.getFlagValue("namespace", (String) null);

                return namespace == null ? NamespacedKey.minecraft(split[0]) : new NamespacedKey(namespace, split[0]);
            } else {
                return new NamespacedKey(split[0], split[1]);
            }
        });
    }
}
