package app.ui;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final GuideWriteDialog owner;

    public ReloadClickListener(GuideWriteDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        GuideContentAdapter adapter = owner.adapter;
        // Contents are synced before switching modes so that edit mode shows the current input.
        adapter.syncContents();
        GuideWriteDialog dialog = owner;
        dialog.setEditMode(true);
    }
}
