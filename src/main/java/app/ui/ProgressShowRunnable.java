/*
 * When run, opens the shared progress dialog on the holder view's context. That context must be an
 * Activity, or the cast throws.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class ProgressShowRunnable implements Runnable {
    public final VkLoginCallback2 holder;

    public ProgressShowRunnable(VkLoginCallback2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ProgressUtil.getInstance().openProgressDialog((Activity) holder.view.getContext());
    }
}
