/*
 * A click listener for the check screen's header left control; each click finishes the
 * DelAccountCheckActivity it holds.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.view.View;

public final class CheckCloseListener implements View.OnClickListener {
    public final DelAccountCheckActivity activity;

    public CheckCloseListener(DelAccountCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
