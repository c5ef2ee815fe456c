package app.ui;

import java.util.ArrayList;

/**
 * Utility for flushing string buffers into lists with separators.
 *
 */
public abstract class StringFlusher
{

    /**
     * Appends {@code str} to the builder, adds the builder's text to the list and then adds
     * {@code prefix + sep} as a separate entry.
     *
     * @param strBuilder Accumulated string parts.
     * @param str String to append.
     * @param values Target list to append to.
     * @param prefix First part of the second entry.
     * @param sep Second part of the second entry.
     * @return A new, empty {@link StringBuilder}.
     */
    public static StringBuilder flushAndReset(StringBuilder strBuilder, String str, ArrayList<String> values, String prefix, String sep) {
        // Example: builder "ab", str "c", prefix "x", sep "," adds "abc" and then "x,".
        strBuilder.append(str);
        values.add(strBuilder.toString());
        values.add(prefix + sep);
        // The passed builder keeps its text, so callers must keep using the returned one.
        return new StringBuilder();
    }

}
