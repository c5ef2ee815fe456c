/*
 * Handles message 1 for DelUserWebActivity by showing its next and cancel buttons.
 * ScrollHideListener sends that message 300 ms after the last scroll.
 */
package com.fenlevo.neosdk.module.deluser;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ActivityHandler extends Handler {
    /**
     * A weak reference lets the activity be garbage collected while a message is still queued.
     * get() then returns null and the message is ignored.
     */
    public final WeakReference activityRef;

    public ActivityHandler(DelUserWebActivity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg){
        DelUserWebActivity activity = (DelUserWebActivity) this.activityRef.get();
        super.handleMessage(msg);
        if(activity != null){
            if(msg.what == 1){
                // 显示下一步和取消按钮
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
