/*
 * Sets a NeoTextView's text to the NeoLanguageData string stored under the given key.
 */
package app.ui;

import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;

public abstract class TextLocalizer {
    public static void setLocalizedText(String str, NeoTextView neoTextView) {
        neoTextView.setText(NeoLanguageData.getInstance().getString(str));
    }
}
