/*
 * Close action for DelUserWebActivity: finishes it at once, without stepping back through WebView
 * history as BackNavClickListener does.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class WebCloseClickListener implements View.OnClickListener {
    public final DelUserWebActivity activity;

    public WebCloseClickListener(DelUserWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.finish();
    }
}
