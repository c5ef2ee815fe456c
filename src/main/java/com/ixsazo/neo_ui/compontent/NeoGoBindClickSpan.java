/*
 * A clickable text span drawn in the "main_color" resource color with an underline; clicks go to
 * an optional NeoClickCallack, which receives the clicked view and an empty string.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.ResourceHelper;

public class NeoGoBindClickSpan extends ClickableSpan {
    private final Context context;
    private NeoClickCallack clickCallack;

    public NeoGoBindClickSpan(Context context, NeoClickCallack clickCallack) {
        this.context = context;
        this.clickCallack = clickCallack;
    }

    @Override
    public void onClick(View widget) {
        if (clickCallack != null) {
            clickCallack.callback(widget, "");
        }
    }

    /**
     * The superclass method is not called, so this color and underline replace the default link
     * styling entirely.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置颜色样式
        ds.setColor(ResourceHelper.getColor(context, "main_color"));
        ds.setUnderlineText(true);

    }
}
