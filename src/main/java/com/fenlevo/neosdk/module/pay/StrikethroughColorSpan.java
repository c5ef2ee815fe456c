/*
 * Strikethrough span that draws both the text and its strike line in opaque red 0xFFBB4040,
 * overriding the text's own colour.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextPaint;
import android.text.style.StrikethroughSpan;

class StrikethroughColorSpan extends StrikethroughSpan {

    public StrikethroughColorSpan() {
    }

    @Override
    public final void updateDrawState(final TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(0xFFBB4040);
        paint.setStrikeThruText(true);
    }
}
