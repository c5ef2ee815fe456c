package app.ui;

import android.view.View;

/**
 * Runs on the UI thread after GetRoleTask has filled the page's role list. The hint view and its
 * dropdown, which addHintView and addHintDropdown leave GONE, are shown so a role can be chosen.
 */
public final class ViewRefreshRunnable implements Runnable {
    public final GetRoleTask owner;

    public ViewRefreshRunnable(GetRoleTask getRoleTask) {
        this.owner = getRoleTask;
    }

    @Override
    public final void run() {
        LoginDialogBuilder2 page = this.owner.page;
        if (page.hintView != null) {
            page.hintView.setVisibility(View.VISIBLE);
        }
        if (page.hintDropdown != null) {
            page.hintDropdown.setVisibility(View.VISIBLE);
        }
    }
}
