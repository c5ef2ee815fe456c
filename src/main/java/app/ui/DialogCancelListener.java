/*
 * When the dialog is cancelled, cancels the owning FileDownloadTask, passing false to its cancel
 * method.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final FileDownloadTask owner;


    public DialogCancelListener(FileDownloadTask fTask) {

        this.owner = fTask;

    }


    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        this.owner.cancel(false);

    }

}
