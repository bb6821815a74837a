/*
 * Replacement for aikar's command framework (not served here): patterns the contexts split arguments with.
 */
package lv.mtm123.playerads.acf;

import java.util.regex.Pattern;

public final class ACFPatterns {

    public static final Pattern COLON = Pattern.compile(":");

    private ACFPatterns() { }
}
