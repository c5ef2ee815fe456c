/*
 * A Handler for DelUserWebActivity. A message whose what is 1 makes the next and cancel buttons
 * visible, and any other message goes only to the base Handler.
 */
package com.fenlevo.neosdk.module.deluser;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public final class DelUserWebHandler extends Handler {
    public final WeakReference<DelUserWebActivity> mActivityRef;

    public DelUserWebHandler(DelUserWebActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // The weak reference can be cleared once the activity is collected; in that case the
        // button update is skipped.
        DelUserWebActivity activity = this.mActivityRef.get();
        super.handleMessage(msg);
        if (activity != null && msg.what == 1) {
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
