/*
 * Reacts to the first Back key press on a dialog. It hides the stored layout and passes the stored
 * dialog to LoginDialog's shared instance to be set up again. It returns false, so the key event
 * still goes on to normal handling.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final RelativeLayout layout;
    public final Dialog dialog;

    public BackKeyDismissListener(RelativeLayout relativeLayout, Dialog dialog) {
        this.layout = relativeLayout;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so holding the key down does not
        // rerun the setup.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.layout.setVisibility(View.GONE);
            LoginDialog.getInstance().setupDialog(this.dialog);
        }
        return false;
    }
}
