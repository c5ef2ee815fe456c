/*
 * A click listener that finishes the DelUserWebActivity it was built with, on every click.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class DelUserWebCloseListener implements View.OnClickListener {
    public final DelUserWebActivity activity;

    public DelUserWebCloseListener(DelUserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
