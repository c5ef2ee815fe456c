package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class BackspaceKeyListener implements DialogInterface.OnKeyListener {
    public final VerifyCodeDialog owner;

    public BackspaceKeyListener(VerifyCodeDialog verifyCodeDialog) {
        this.owner = verifyCodeDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Consumes only ACTION_DOWN of KEYCODE_DEL while codeInput is visible. Everything
        // else returns false and passes on.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DEL || this.owner.codeInput.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.owner.codeInput.onDelKey();
        return true;
    }
}
