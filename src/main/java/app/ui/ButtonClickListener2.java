/*
 * Click listener that closes the owning pay dialog on any click; it keeps only the dialog
 * reference it was given.
 */
package app.ui;

import android.view.View;

/**
 * Button that dismisses the dialog.
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final PayDialog owner;

    public ButtonClickListener2(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
