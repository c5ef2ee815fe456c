/*
 * Click listener that dismisses the ForgotPasswordDialog given at construction each time its view
 * is clicked.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener4 implements View.OnClickListener {
    public final ForgotPasswordDialog dialog;

    public DismissClickListener4(ForgotPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
