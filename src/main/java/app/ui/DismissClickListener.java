/*
 * Closes the owning web dialog when the view this listener is attached to is clicked.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final WebDialog owner;

    public DismissClickListener(WebDialog webDialog) {
        this.owner = webDialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
