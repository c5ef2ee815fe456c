/*
 * A clickable span in the cannot-delete text that calls RouterUtil.goCustomer with the check
 * activity. It draws no underline; a separate colour span marks it.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

public final class CustomerServiceSpan extends ClickableSpan {

    public final DelAccountCheckActivity activity;

    public CustomerServiceSpan(DelAccountCheckActivity del) {
        this.activity = del;
    }

    @Override
    public final void onClick(View widget) {
        RouterUtil.goCustomer(activity);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
