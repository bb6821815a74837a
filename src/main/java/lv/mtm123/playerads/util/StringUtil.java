/*
 * Word-wraps text at a column width, also breaking over-long words, and returns the lines as a
 * fixed-size list.
 */
package lv.mtm123.playerads.util;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.WordUtils;

public final class StringUtil {

    private final static String CONST = "%%__USER__%%";

    private StringUtil() { }

    public static List<String> wrapToList(String text, int threshold) {
        return Arrays.asList(WordUtils.wrap(text, threshold, "\n", true).split("\n"));
    }

}
