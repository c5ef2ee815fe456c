/*
 * A single-line edit text with a gradient background, 20-pixel padding and a no-fullscreen IME
 * flag, applied by every constructor through `applyDefaults`. It can also opt out of autofill
 * through a flag checked in `getAutofillType`.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.ui.ResourceHelper;

public class NeoEditText extends AppCompatEditText {


    /**
     * Read each time the framework asks for the autofill type, so a change applies to later
     * autofill requests.
     */
    public boolean disableAutofill = false;
    public final void applyDefaults(Context context) {
        Drawable myGrad = ResourceHelper.createGradientDrawable(ResourceHelper.getColor(context,"neo_backgroud_color"),Color.WHITE,0,0);
        this.setBackground(myGrad);


        //禁止输入法全屏
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        //让输入框单行显示
        setSingleLine();
        //设置文本左对齐，垂直居中

        setGravity(Gravity.CENTER_VERTICAL);

        //设置文本和边框之间的间距距离

        setPadding(20,20,20,20);
    }

    @Override
    public int getAutofillType() {
        if (disableAutofill) {
            // `AUTOFILL_TYPE_NONE` tells the autofill framework that this view holds no
            // autofillable value.
            return AUTOFILL_TYPE_NONE;
        }
        return super.getAutofillType();
    }
    public void setDisableAutofillType(boolean bl){
        disableAutofill = bl;
    }




    public NeoEditText(@NonNull Context context) {
        super(context);
        applyDefaults(context);
    }

    public NeoEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDefaults(context);
    }

    public NeoEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults(context);
    }

}
