/*
 * Sets a TextView's text to the string for the given key in the shared NeoLanguageData, whose map
 * LanguageUtils.setLanguage replaces.
 */
package app.ui;

import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

public abstract class LocalizedTextUtils {
    public static void setLocalizedText(String key, TextView textView) {
        NeoLanguageData languageData = NeoLanguageData.getInstance();
        textView.setText(languageData.getString(key));
    }
}
