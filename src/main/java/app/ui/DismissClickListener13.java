/*
 * Closes the given VerifyCodeDialog whenever the view it is attached to is clicked.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener13 implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public DismissClickListener13(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
