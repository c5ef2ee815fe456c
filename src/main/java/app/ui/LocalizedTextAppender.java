package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Utility class for appending localized text to StringBuilder
 */
public abstract class LocalizedTextAppender {
    
    /**
     * Get localized string and append it to the StringBuilder
     * 
     * @param key Language key for localization
     * @param builder StringBuilder to append to
     * @return The accumulated string from the StringBuilder
     */
    public static String appendLocalized(String key, StringBuilder builder) {
        // The builder is modified in place and its entire contents are returned. For example, a
        // builder holding "Hi " plus the text "there" returns "Hi there".
        String localizedText = NeoLanguageData.getInstance().getString(key);
        builder.append(localizedText);
        return builder.toString();
    }
}
