/*
 * A string list that caps the total characters stored by truncating each added string to the
 * remaining budget. With a cap of 10, adding "hello" and then "worldwide" stores "hello" and
 * "world".
 */
package lv.mtm123.playerads.util;

import java.util.ArrayList;
import java.util.List;

public class ListBuffer extends ArrayList<String> implements List<String> {

    private final int maxCharCount;
    private int charCount;

    public ListBuffer(int maxCharCount) {
        this.maxCharCount = maxCharCount;
    }

    @Override
    public boolean add(String text) {
        text = text.substring(0, Math.min(Math.max(maxCharCount - charCount, 0), text.length()));

        // Force add what we can
        charCount += text.length();
        return super.add(text);
    }

    public int getCharCount() {
        return charCount;
    }

    @Override
    public String toString() {
        return String.join(" ", this);
    }

}
