/*
 * Closes the ImageCodeDialog it was built with; the clicked view is ignored.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener11 implements View.OnClickListener {
   public final ImageCodeDialog dialog;

    public DismissClickListener11(ImageCodeDialog imageCodeDialog) {
        this.dialog = imageCodeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
