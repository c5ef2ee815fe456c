/*
 * Click listener that dismisses its NeoPayDialog, doing nothing when the dialog reference is null.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener9 implements View.OnClickListener {
    public final NeoPayDialog dialog;

    public DismissClickListener9(NeoPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
