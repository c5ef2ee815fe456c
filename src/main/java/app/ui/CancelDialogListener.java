/*
 * Forwards a dialog's cancellation to the held DownloadTask by calling its cancel method with
 * false.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final DownloadTask dialogTask;

    public CancelDialogListener(DownloadTask task) {
        this.dialogTask = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialogTask.cancel(false);
    }
}
