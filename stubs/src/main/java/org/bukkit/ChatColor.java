/*
 * Stand-in for Bukkit's ChatColor (Bukkit API, not served here): the colours the plug-in names and the
 * colour-code helpers it calls.
 */
package org.bukkit;

public enum ChatColor {
    GREEN('a'),
    RED('c');

    private static final char COLOR_CHAR = '\u00A7';
    private static final String COLORS = "0123456789abcdefr";
    private static final String FORMATS = "klmno";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
    }

    /**
     * The codes in effect at the end of the input: the last colour, then the formats that follow it.
     */
    public static String getLastColors(String input) {
        StringBuilder result = new StringBuilder();
        for (int i = input.length() - 2; i >= 0; i--) {
            char c = Character.toLowerCase(input.charAt(i + 1));
            if (input.charAt(i) == COLOR_CHAR && (COLORS + FORMATS).indexOf(c) >= 0) {
                result.insert(0, input.substring(i, i + 2));
                if (COLORS.indexOf(c) >= 0) {
                    break;
                }
            }
        }
        return result.toString();
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }
}
