/*
 * A clickable span on the success screen. Clicking it passes the activity's applicationNo to
 * NeoManager.copyString, and no underline is drawn, so the colour span alone marks the link.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;

public final class CopyEmailSpan extends ClickableSpan {

    public final DelAccountSuccessActivity activity;

    public CopyEmailSpan(DelAccountSuccessActivity del) {
        this.activity = del;
    }

    @Override
    public final void onClick(View widget) {
        NeoManager.getInstance().copyString(this.activity.applicationNo);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
