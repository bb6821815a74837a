/*
 * Holds chat text, turning '&' color codes into section-sign codes on construction unless marked
 * raw; asRawMessage turns them back.
 */
package lv.mtm123.playerads.util.config;

import net.md_5.bungee.api.ChatColor;

public class ColoredText {
    
    private final String message;
    
    public ColoredText(String message) {
        this(message, false);
    }
    
    public ColoredText(String message, boolean raw) {
        this.message = raw ? message : ChatColor.translateAlternateColorCodes('&', message);
    }
    
    public String get() {
        return message;
    }
    
    public String asRawMessage() {
        // A null message yields an empty string instead of failing.
        return message == null ? "" : message.replace('§', '&');
    }
}
