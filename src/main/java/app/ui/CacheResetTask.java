/*
 * Resets the shared LoginDialogBuilder2, creating it if absent: it empties its choice list and
 * map, hides its root layout, then hands its dialog to LoginDialog.setupDialog.
 */
package app.ui;

import android.view.View;

public final class CacheResetTask implements Runnable {
    public CacheResetTask() {

    }

    @Override
    public final void run() {
        if (LoginDialogBuilder2.instance == null) {
            LoginDialogBuilder2.instance = new LoginDialogBuilder2();
        }
        LoginDialogBuilder2 builder = LoginDialogBuilder2.instance;
        builder.choiceList.clear();
        builder.choiceMap.clear();
        builder.rootLayout.setVisibility(View.GONE);
        LoginDialog.getInstance().setupDialog(builder.dialog);
    }
}
