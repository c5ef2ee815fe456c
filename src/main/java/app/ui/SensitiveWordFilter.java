/*
 * Masks configured sensitive words by replacing each occurrence with the placeholder surrounded by
 * spaces, and returns the result in a CodeDataPair whose code is 0 on every path. During matching
 * the input is padded with one space on each side, and the padding is trimmed afterwards. Text
 * with no match, or a null word list, comes back as the original string.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.regex.Pattern;

public final class SensitiveWordFilter implements PathResolver {
    public final ShieldManager shieldConfig;

    public SensitiveWordFilter(ShieldManager shieldManager) {
        this.shieldConfig = shieldManager;
    }

    @Override
    public final CodeDataPair resolve(String str) {
        if (this.shieldConfig.sensitiveWords != null) {
            String text;
            if (TextUtils.isEmpty(str)) {
                text = "";
            } else {
                // Non-empty input is padded, so "hi" becomes " hi "; empty or null input becomes
                // "".
                text = " " + str + " ";
            }
            boolean replaced = false;
            for (int i = 0; i < this.shieldConfig.sensitiveWords.size(); i++) {
                String word = this.shieldConfig.sensitiveWords.get(i);
                if (!TextUtils.isEmpty(word)) {
                    // Each word is applied repeatedly until the lowercased text no longer contains
                    // its normalized form, so case-varied repeats are all masked.
                    while (text.toLowerCase().contains(ShieldManager.normalize(word, true))) {
                        replaced = true;
                        String masked;
                        try {
                            // The normalized word is compiled as a regular expression, so its
                            // metacharacters act as regex syntax. A PatternSyntaxException lands
                            // in the catch, which uses a literal replace instead.
                            masked = Pattern.compile(ShieldManager.normalize(word, true), Pattern.CASE_INSENSITIVE).matcher(text).replaceAll(" " + this.shieldConfig.placeholder + " ");
                            if (text.equals(masked)) {
                                // the pattern matched nothing, fall back to a plain replace
                                masked = masked.replace(ShieldManager.normalize(word, true), " " + this.shieldConfig.placeholder + " ");
                                // Breaking when neither replace changed the text stops the while
                                // loop from repeating forever on a contains match it cannot
                                // remove.
                                if (text.equals(masked)) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            masked = text.replace(ShieldManager.normalize(word, true), " " + this.shieldConfig.placeholder + " ");
                            if (text.equals(masked)) {
                                break;
                            }
                        }
                        text = masked;
                    }
                }
            }
            // Removes one space where the placeholder sits at the very start or end of the padded
            // text.
            if (text.startsWith(" " + this.shieldConfig.placeholder)) {
                text = text.substring(1);
            }
            if (text.endsWith(this.shieldConfig.placeholder + " ")) {
                text = text.substring(0, text.length() - 1);
            }
            // With no replacement the untouched original is returned, not the padded copy.
            if (!replaced) {
                return new CodeDataPair(0, str);
            }
            try {
                // drop the padding spaces added around the input
                if (!TextUtils.isEmpty(text)) {
                    if (text.startsWith(" ") && text.length() > 1) {
                        text = text.substring(1);
                    }
                    if (text.endsWith(" ")) {
                        text = text.substring(0, text.length() - 1);
                    }
                } else {
                    text = "";
                }
            } catch (Exception e) {
            }
            return new CodeDataPair(0, text);
        } else {
            NeoLog.i("checksensitive", "ShieldManger checksensitive lanList is null !!!", "");
            return new CodeDataPair(0, str);
        }

    }
}
