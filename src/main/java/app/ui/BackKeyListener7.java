/*
 * Dismisses the bound dialog when the Back key is pressed, and still lets the key event go on to
 * the dialog's default handling.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener7 implements DialogInterface.OnKeyListener {
    public final BindDialogView2 handler;

    public BackKeyListener7(BindDialogView2 handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of zero skips the auto-repeat events sent while the key is held down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.handler.dismiss();
        }

        // Returning false leaves the event unconsumed.
        return false;
    }
}
