/*
 * Dismisses the bind-phone dialog on the first press of the back key, ignoring auto-repeat events.
 * It returns false so the key event is not marked as consumed.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener6 implements DialogInterface.OnKeyListener {
    public final BindPhoneDialog handler;

    public BackKeyListener6(BindPhoneDialog handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.handler.dismiss();
        }

        return false;
    }
}
