/*
 * When its dialog is cancelled, calls cancel(true) on the stored ZipExtractTask, so cancelling the
 * dialog also cancels that task.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ZipExtractTask task;

    public CancelListener(ZipExtractTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        task.cancel(true);
    }
}
