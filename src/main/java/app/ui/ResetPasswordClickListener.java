/*
 * On tap, starts CancelDelAccountTask on a background thread with the held activity and a
 * UiThreadCallback2 built from this listener. Through that listener the result handler can reach
 * the activity and dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public ResetPasswordClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SingletonHolder2.getInstance();
        UiThreadCallback2 callback = new UiThreadCallback2(this);
        ThreadUtil.runInSubThread(new CancelDelAccountTask(this.activity, callback));
    }
}
