/*
 * Parses a duration string such as "1d 2h" into milliseconds, lets callers subtract from it
 * without going below zero, and renders it back as days, hours, minutes and seconds.
 */
package lv.mtm123.playerads.util.config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.time.DurationFormatUtils;

public class Time {
    
    // A number followed by a unit: d/D days, h/H hours, m minutes, s seconds
    public static final Pattern TIME_UNIT = Pattern.compile("(?:\\W+|^)(\\d+(?:\\.\\d+)?)\\s*([dDhHms])\\b");
    private long milis;
    
    /**
     * Each match adds to milis, so "1d 2h" gives 86,400,000 + 7,200,000 = 93,600,000; "1.5h" gives
     * 5,400,000, and the compound assignment truncates any fraction to a long. A string with no
     * match leaves 0.
     */
    public Time(String time) {
        Matcher matcher = TIME_UNIT.matcher(time);
        while (matcher.find()) {
            double amount = Double.parseDouble(matcher.group(1));
            switch (matcher.group(2)) {
                case "d":
                case "D":
                    amount *= 24 * 60 * 60 * 1000;
                    break;
                case "h":
                case "H":
                    amount *= 60 * 60 * 1000;
                    break;
                case "m":
                    amount *= 60 * 1000;
                    break;
                case "s":
                    amount *= 1000;
                    break;
            }
            milis += amount;
        }
    }
    
    public long getMilis() {
        return milis;
    }
    
    public void subtract(long time) {
        // Clamps at zero: 5,000 minus 8,000 leaves 0.
        milis = Math.max(milis - time, 0);
    }
    
    @Override
    public String toString() {
        // For example 93,600,000 ms renders as "1d, 2h, 0m, 0s".
        return DurationFormatUtils.formatDuration(milis, "d'd', H'h', m'm', s's'");
    }
}
