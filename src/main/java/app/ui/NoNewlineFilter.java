/*
 * InputFilter that rejects any typed or pasted text containing a line feed.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class NoNewlineFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" drops all of source[start, end), so pasting "a\nb" inserts nothing;
        // returning null keeps the input as it is.
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '\n') {
                return "";
            }
        }
        return null;
    }
}
