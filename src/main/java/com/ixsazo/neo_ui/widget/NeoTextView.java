/*
 * A text view that takes its text from the language string whose key is in the custom `customText`
 * attribute. It makes its background transparent unless the XML sets `android:background`. Every
 * constructor calls `applyAttributes` after the superclass has set up the view. `setHtmlStr` shows
 * HTML-formatted text.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoLanguageData;

public class NeoTextView extends AppCompatTextView {

    public String customText;

    public void setHtmlStr(String htmlStr) {

        // `FROM_HTML_MODE_LEGACY` separates block elements with two newlines, as older `fromHtml`
        // did.
        this.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));

    }



    public final void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        boolean e = false;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.neo_custom);
            customText = typedArray.getString(R.styleable.neo_custom_customText);
            // The attribute value is used as a key, and `customText` is overwritten with the
            // looked-up string.
            customText = NeoLanguageData.getInstance().getString(customText);
            typedArray.recycle();
            try {
                // 读取属性
                final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, 0, 0);
                // 有值

                e = ta.hasValue(0);
                ta.recycle();
            } catch (Exception ee) {
                // A failed read is treated as "no background", so the view falls back to
                // transparent.
                e = false;
            }
        }

        // The XML text is replaced only when the lookup gave a non-empty string.
        if (!TextUtils.isEmpty(customText)) {
            setText(customText);
        }
        if (!e){

            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public NeoTextView(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public NeoTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public NeoTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }
}
