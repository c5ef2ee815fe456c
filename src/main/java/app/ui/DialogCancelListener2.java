/*
 * Handles a click by logging a NOTICE_CANCEL event for the new-login-method action with -1 as its
 * value, then dismissing the dialog it was built with.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class DialogCancelListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", -1, "NOTICE_CANCEL");
        dialog.dismiss();
    }
}
