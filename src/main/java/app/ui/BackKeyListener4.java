/*
 * Closes the bind dialog when the back key arrives with repeat count 0, and returns false so the
 * dialog's default key handling still runs.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener4 implements DialogInterface.OnKeyListener {

    public final BindDialogView3 listener;

    public BackKeyListener4(BindDialogView3 bindDialogView3) {
        this.listener = bindDialogView3;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; both its down and up events report repeat count 0,
        // so dismiss can be reached for each.
        if (i == 4 && keyEvent.getRepeatCount() == 0) {
            this.listener.dismiss();
        }
        return false;
    }
}
