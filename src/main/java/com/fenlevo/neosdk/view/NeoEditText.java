/*
 * An edit text that sets its text and layout direction from DensityUtil.isRtl and turns off
 * autofill when NeoData.isFa is true. It reapplies direction after a transformation method is set.
 * Only the one-argument constructor applies vertical centering, start padding, direction and hint
 * colour; the attribute constructors keep what the layout or platform gives.
 */
package com.fenlevo.neosdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.fenlevo.neosdk.config.NeoData;

import app.ui.DensityUtil;

public class NeoEditText extends EditText {

    public NeoEditText(Context context) {
        super(context);

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPaddingRelative(20,0,0,0);

        // RTL uses ANY_RTL with view-start alignment and an RTL layout; LTR forces LTR text and
        // layout.
        if (DensityUtil.isRtl(context)) {
            this.setTextDirection(TEXT_DIRECTION_ANY_RTL);
            this.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            this.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            this.setTextDirection(TEXT_DIRECTION_LTR);
            this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        this.setHintTextColor(Color.parseColor("#888888"));
    }

    public NeoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getAutofillType() {
        if (NeoData.getInstance().isFa()) {
            return AUTOFILL_TYPE_NONE;
        } else {
            return super.getAutofillType();
        }
    }

    /**
     * Setting a transformation method, such as password masking, is followed by strict RTL or LTR
     * text direction instead of the ANY_RTL set in the constructor.
     */
    public void setNeoTransformationMethod(TransformationMethod transformationMethod) {
        setTransformationMethod(transformationMethod);
        if (DensityUtil.isRtl(getContext())) {
            this.setTextDirection(TEXT_DIRECTION_RTL);
        } else {
            this.setTextDirection(TEXT_DIRECTION_LTR);
        }
    }
}
