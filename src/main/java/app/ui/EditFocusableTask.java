/*
 * Runnable that lets taps focus and click the edit fields of the forgot-password dialog's two
 * password views.
 */
package app.ui;

import android.view.View;

/**
 * Runnable that makes both password edit fields focusable and clickable.
 */
public final class EditFocusableTask implements Runnable {
    public final ForgotPasswordDialog owner;

    public EditFocusableTask(ForgotPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        View editView1 = owner.passwordView2.getEdit();
        // Without touch-mode focus, tapping the field would not give it focus for typing.
        editView1.setFocusableInTouchMode(true);
        editView1.setClickable(true);
        View editView2 = owner.passwordView1.getEdit();
        editView2.setFocusableInTouchMode(true);
        editView2.setClickable(true);
    }
}
