/*
 * On dialog dismissal, posts a CloseTask for the owning ServerListPresenter to the UI thread
 * through ThreadUtil. Any exception raised while posting is swallowed.
 */
package app.ui;

import android.content.DialogInterface;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ServerListPresenter owner;

    public DismissListener(ServerListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            ThreadUtil.runInUiThread(new CloseTask(this));
        } catch (Exception ignored) {
        }
    }
}
