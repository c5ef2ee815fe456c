/*
 * Toggles the owner dialog's ready flag on each click and swaps the remember checkbox background
 * to match, loading each image from the SDK's asset path.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class CheckToggleListener implements View.OnClickListener {
    public final LoginDialog2 owner;

    public CheckToggleListener(LoginDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A true ready flag goes with the checked image: a click clears it and shows the unchecked
        // image, otherwise it sets it and shows the checked one.
        if (this.owner.ready) {
            this.owner.ready = false;
            this.owner.rememberCheck.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/neo_check_no")));
            return;
        }
        this.owner.ready = true;
        this.owner.rememberCheck.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/neo_check_on")));
    }
}
