/*
 * Toggles the login panel's agreement checkbox on each click, flipping the owner's codeSent flag
 * and swapping the box background between the unchecked and checked bitmaps.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class CheckboxClickListener implements View.OnClickListener {
    public final LoginPanel owner;

    public CheckboxClickListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // codeSent true matches the checked image, so this click clears it and shows the unchecked
        // one.
        if (this.owner.codeSent) {
            this.owner.codeSent = false;
            this.owner.agreeCheckBox.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/neo_check_no")));
        } else {
            this.owner.codeSent = true;
            this.owner.agreeCheckBox.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/neo_check_on")));
        }

    }
}
