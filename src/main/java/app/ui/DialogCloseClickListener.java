/*
 * Dismisses an account-transfer dialog on click. If its click listener is a CallbackForwarder with
 * a callback set, it then posts a SuccessCallbackRunnable2 to the UI thread.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final AccountTransferDialog dialog;

    public DialogCloseClickListener(AccountTransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();

        Marker2 listener = this.dialog.clickListener;
        if (listener != null) {
            // Any non-null listener must be a CallbackForwarder, or this cast throws
            // ClassCastException.
            CallbackForwarder t = (CallbackForwarder) listener;
            if (t.callback != null) {
                ThreadUtil.runInUiThread(new SuccessCallbackRunnable2(t));
            }
        }
    }
}
