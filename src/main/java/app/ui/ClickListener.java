package app.ui;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
     public final ServerListDialog owner;

    public ClickListener(ServerListDialog owner){
        this.owner = owner;
    }

    /**
     * Reloads from page 1, keeping the dialog's selected UTC value.
     */
    @Override
    public final void onClick(View view) {
        ServerListDialog dialog = this.owner;
        dialog.loadServersPage(1, dialog.selectedUtc);
    }
}
