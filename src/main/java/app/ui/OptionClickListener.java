/*
 * On click, clears the user-center dialog's shown flag, then opens the shared BindDialogView for
 * that dialog's activity with argument 3.
 */
package app.ui;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final UserCenterDialog owner;

    public OptionClickListener(UserCenterDialog view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.shown = false;
        BindDialogView bindDialogView = BindDialogView.getInstance();
        bindDialogView.show(owner.activity, 3);
    }
}
