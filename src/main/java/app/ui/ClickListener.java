/*
 * On click, reloads page 1 of the presenter's server list for the presenter's selected UTC value,
 * which is read at click time.
 */
package app.ui;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
     public final ServerListPresenter owner;

    public ClickListener(ServerListPresenter owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ServerListPresenter dialog = this.owner;
        dialog.loadServersPage(1, dialog.selectedUtc);
    }
}
