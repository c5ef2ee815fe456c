/*
 * Dismisses the held dialog when run, and swallows any exception from dismiss so that it never
 * reaches the thread that runs this task.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissRunnable implements Runnable {
    public final DialogInterface dialog;

    public DismissRunnable(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override
    public final void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception unused) {
        }
    }
}
