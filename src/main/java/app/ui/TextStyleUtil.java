/*
 * Static helpers for guide labels. setGuideText looks up a localized string by key, applies the
 * neo_guide_color_1 color through setGuideTextColor, and then sets the text. The color is resolved
 * from the view's own context on each call.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

public abstract class TextStyleUtil {
    public static void setGuideTextColor(TextView textView) {
        Context ctx = textView.getContext();
        int color = ResUtil.getColor(ctx, "neo_guide_color_1");
        // 应用颜色到TextView
        textView.setTextColor(color);
    }

    public static void setGuideText(TextView textView, String key) {
        // 获取本地化文本
        NeoLanguageData instance = NeoLanguageData.getInstance();
        String localizedText = instance.getString(key);
        // 获取并应用指定的文本颜色
        setGuideTextColor(textView);
        // 设置显示文本
        textView.setText(localizedText);
    }
    
}
