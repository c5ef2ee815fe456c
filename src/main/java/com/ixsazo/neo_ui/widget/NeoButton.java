/*
 * A button that falls back to the theme colours "main_color" and "main_text_color" when the XML
 * sets no background or text colour as a resource. It replaces its text with the language string
 * for the key in the custom `customText` attribute. `setRadius` clips the button to an outline
 * from `BannerInternalListener`. Every constructor calls `applyAttributes` after the superclass
 * has set up the view.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.ui.ResourceHelper;

public class NeoButton extends AppCompatButton {




    /**
     * A positive radius turns on clipping with a new outline provider. Zero or a negative value
     * turns clipping off but leaves the previous outline provider set.
     */
    public void setRadius(int r) {
        if (r > 0) {
            this.setClipToOutline(true);
            this.setOutlineProvider(new BannerInternalListener(r));
        } else {
            this.setClipToOutline(false);
        }
    }
    public NeoButton(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }
    public final void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        boolean flag_background = true;
        boolean flag_textColor = true;
        if (attrs != null) {
            // `getAttributeResourceValue` returns the default -1 unless the attribute is a
            // resource reference. A colour written as a literal therefore still counts as unset
            // and is replaced by the theme colour.
            int textColorResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
            flag_background = textColorResId == -1;
            textColorResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", -1);
            flag_textColor = textColorResId == -1;
        }
        if (flag_background) {
            this.setBackgroundColor(ResourceHelper.getColor(getContext(), "main_color"));
        }
        if (flag_textColor) {
            this.setTextColor(ResourceHelper.getColor(getContext(), "main_text_color"));
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.neo_custom);
            String customText = typedArray.getString(R.styleable.neo_custom_customText);
            // `customText` is a key into `NeoLanguageData`, not the text to show.
            String str = NeoLanguageData.getInstance().getString(customText);
            // The button's own text is replaced only when the lookup yields a non-empty string, so
            // otherwise the XML text stays.
            if (!TextUtils.isEmpty(str)) {
                setText(str);
            }
            typedArray.recycle();
        }
    }


    public NeoButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);

    }

    public NeoButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

}
