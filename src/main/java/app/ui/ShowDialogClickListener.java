/*
 * Each click opens a new GuideWriteDialog on the owning fragment's context.
 */
package app.ui;

import android.view.View;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final GuideHomeFragment owner;

    public ShowDialogClickListener(GuideHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        new GuideWriteDialog(owner.context).show();
    }

}
