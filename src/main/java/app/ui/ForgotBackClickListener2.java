/*
 * Closes the bind-phone dialog on click, but only when NeoUtils.onCheck with the key "forgotback"
 * and the dialog's activity returns false. A true result leaves the dialog open.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ForgotBackClickListener2 implements View.OnClickListener {
    public final BindPhoneDialog owner;

    public ForgotBackClickListener2(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("forgotback", this.owner.activity, true)) {
            this.owner.dismiss();
        }
    }
}
