/*
 * Resolver that maps a null or empty string to code -1 with empty data, and any other string to
 * code 0 carrying it unchanged.
 */
package app.ui;

import android.text.TextUtils;

public final class EmptyCheckParser implements PathResolver {
    @Override
    public CodeDataPair resolve(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return new CodeDataPair(
                -1, "");
        }

        return new CodeDataPair(0, dataString);
    }
}
