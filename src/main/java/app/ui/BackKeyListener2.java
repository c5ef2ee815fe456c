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
        // Requiring repeat count 0 dismisses once per press, not on
        // held-key repeats. Returning false leaves the event to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            this.owner.dismiss();
        return false;
    }
}
