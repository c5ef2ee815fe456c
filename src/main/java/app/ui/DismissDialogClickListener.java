/*
 * Keeps a ServerListPresenter and a Dialog and, on click, hands itself to a DismissTask posted to
 * the UI thread, so the task reaches both through this listener.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

// Runs the dismiss task on the UI thread on click
public final class DismissDialogClickListener implements View.OnClickListener {
    public final ServerListPresenter scrollHost;
    public final Dialog dialog;

    public DismissDialogClickListener(ServerListPresenter scrollHost, Dialog dialog) {
        this.scrollHost = scrollHost;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ThreadUtil.runInUiThread(new DismissTask(this));
    }
}
