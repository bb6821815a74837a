/*
 * Replacement for aikar's command framework (not served here): string helpers.
 */
package lv.mtm123.playerads.acf;

import java.util.Collection;

public final class ACFUtil {

    private ACFUtil() { }

    public static String join(Collection<String> args, String sep) {
        return String.join(sep, args);
    }
}
