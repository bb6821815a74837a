/*
 * Replacement for aikar's command framework (not served here): how a parameter of each type is read from
 * the arguments. A resolver refuses an argument by throwing IllegalArgumentException with the message.
 */
package lv.mtm123.playerads.acf;

import java.util.HashMap;
import java.util.Map;

public class BukkitCommandContexts {

    private final Map<Class<?>, ContextResolver<?>> resolvers = new HashMap<>();

    BukkitCommandContexts() {
        registerContext(int.class, c -> {
            String arg = c.popFirstArg();
            try {
                return Integer.parseInt(arg);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Please specify a number, not '" + arg + "'.");
            }
        });
        BukkitCommandContexts_1_12.register(this);
    }

    public <T> void registerContext(Class<T> context, ContextResolver<T> resolver) {
        resolvers.put(context, resolver);
    }

    Object resolve(Class<?> type, BukkitCommandExecutionContext context) {
        return resolvers.get(type).getContext(context);
    }

    @FunctionalInterface
    public interface ContextResolver<T> {

        T getContext(BukkitCommandExecutionContext context);
    }
}
