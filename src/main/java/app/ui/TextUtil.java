package app.ui;

import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

public abstract class TextUtil {

    /**
     * Appends a localized string to the builder and sets it to the TextView.
     *
     * @param key     The key for the localized string.
     * @param sb      The StringBuilder to append to.
     * @param textView The TextView to set the text.
     */
    public static void appendLocalized(String key, StringBuilder sb, TextView textView) {
        // The builder belongs to the caller and keeps the appended text. The TextView shows the
        // builder's whole content, not just this string.
        sb.append(NeoLanguageData.getInstance().getString(key));
        textView.setText(sb.toString());
    }
}
