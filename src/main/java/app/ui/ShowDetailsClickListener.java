package app.ui;

import android.view.View;

/**
 * Refreshes the adapter, then opens the preview dialog for its guide info.
 */
public final class ShowDetailsClickListener implements View.OnClickListener {
    public final GuideWriteDialog owner;

    public ShowDetailsClickListener(GuideWriteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The refresh runs before guideInfo is read for the preview dialog.
        owner.adapter.refresh();
        (new GuidePreviewDialog(owner.context, owner.adapter.guideInfo)).show();
    }
}
