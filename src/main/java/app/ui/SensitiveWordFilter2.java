/*
 * Masks configured words in a string and always returns code 0 with the masked text. Each
 * non-empty word is normalized through ShieldManager before both the containment check and the
 * replacement. Every match is replaced with the configured placeholder.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.regex.Pattern;

public final class SensitiveWordFilter2 implements PathResolver {
    public final ShieldManager filterConfig;

    public SensitiveWordFilter2(ShieldManager filterConfig) {
        this.filterConfig = filterConfig;
    }

    @Override
    public CodeDataPair resolve(String str) {
        String trimmedStr = str;
        // With no word list, the input is returned unchanged, even when it is null.
        if (filterConfig.partialWords != null) {
            // Null or empty input becomes "" only when a word list exists, so the lowercase call
            // below never sees null.
            if (TextUtils.isEmpty(str)) {
                trimmedStr = "";
            }
            for (int i = 0; i < filterConfig.partialWords.size(); i++) {
                String word = filterConfig.partialWords.get(i);
                if (!TextUtils.isEmpty(word)) {
                    if (trimmedStr.toLowerCase().contains(filterConfig.normalize(word, false))) {
                        try {
                            // The normalized word is used as a regex. A word such as "a(b" fails
                            // to compile, and the catch falls back to a literal, case-sensitive
                            // replacement. A placeholder containing $ or \ can also throw in
                            // replaceAll and take the same fallback.
                            trimmedStr = Pattern.compile(filterConfig.normalize(word, false), Pattern.CASE_INSENSITIVE).matcher(trimmedStr)
                                    .replaceAll(filterConfig.placeholder);
                        } catch (Exception e) {
                            trimmedStr = trimmedStr.replace(filterConfig.normalize(word, false), filterConfig.placeholder);
                        }
                    }
                }
            }

            return new CodeDataPair(0, trimmedStr);
        } else {
            NeoLog.i("checksensitive", "ShieldManger checksensitive lanList is null !!!", "");
            return new CodeDataPair(0, trimmedStr);
        }
    }
}
