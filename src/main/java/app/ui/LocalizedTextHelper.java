/*
 * Looks up a localized string, appends it to the caller's builder and puts the builder's whole
 * text on a view.
 */
package app.ui;

import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

public abstract class LocalizedTextHelper {
    public static void appendLocalizedText(String key, StringBuilder existingText, TextView targetView) {
        String localizedValue = NeoLanguageData.getInstance().getString(key);
        // The builder is changed in place, so any earlier text stays in front. A null lookup is
        // appended as "null".
        existingText.append(localizedValue);
        targetView.setText(existingText.toString());
    }
}
