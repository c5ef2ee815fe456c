package app.ui;

import android.view.View;

/**
 * Syncs the adapter, then opens the preview dialog for its items.
 */
public final class ShowDetailsClickListener implements View.OnClickListener {
    public final GuideWriteDialog owner;

    public ShowDetailsClickListener(GuideWriteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The sync runs before the items are read for the preview dialog.
        owner.adapter.syncContents();
        (new GuidePreviewDialog(owner.context, owner.adapter.items)).show();
    }
}
