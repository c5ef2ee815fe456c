/*
 * When called, posts a DialogDismissTask holding this callback, and through it the
 * ResetPasswordClickListener owner, to the UI thread through ThreadUtil.runInUiThread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UiThreadCallback2 implements Callback3 {
    public final ResetPasswordClickListener owner;

    public UiThreadCallback2(ResetPasswordClickListener resetPasswordClickListener) {
        this.owner = resetPasswordClickListener;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String argument throws ClassCastException before anything is posted.
        String str = (String) obj;
        ThreadUtil.runInUiThread(new DialogDismissTask(this));
    }
}
