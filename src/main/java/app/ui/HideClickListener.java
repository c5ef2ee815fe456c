package app.ui;

import android.view.View;

/**
 * Turns edit mode off when clicked.
 */
public final class HideClickListener implements View.OnClickListener {
    public final GuideWriteDialog owner;

    /**
     * @param writeDialog The write dialog to update.
     */
    public HideClickListener(GuideWriteDialog writeDialog) {
        this.owner = writeDialog;
    }

    @Override
    public void onClick(View v) {
        // Always turns edit mode off, even if it is already off.
        owner.setEditMode(false);
    }
}
