/*
 * Dismisses the user-center dialog on the first Back press, but only while its shown flag is set.
 * It returns false so the key still reaches default handling.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final UserCenterDialog owner;

    public KeyDismissListener(UserCenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && owner.shown) {
            owner.dismiss();
        }
        return false;
    }
}
