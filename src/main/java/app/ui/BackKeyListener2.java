package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final PayDialog owner;

    public BackKeyListener2(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Requiring repeat count 0 dismisses once per press, not on
        // held-key repeats. Returning false leaves the event to the dialog's default handling.
        if (keyCode == 4 && event.getRepeatCount() == 0)
            this.owner.dismiss();
        return false;
    }
}
