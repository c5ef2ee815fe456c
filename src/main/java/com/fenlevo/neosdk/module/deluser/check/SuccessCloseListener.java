/*
 * The success screen's OK listener; each click finishes the DelAccountSuccessActivity it holds.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.view.View;

public final class SuccessCloseListener implements View.OnClickListener {
    public final DelAccountSuccessActivity activity;

    public SuccessCloseListener(DelAccountSuccessActivity del) {
        this.activity = del;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
