/*
 * On click, unless NeoUtils.onCheck with key "forgotback" returns true, hides the submit layout
 * and passes the stored dialog to LoginDialog.getInstance().setupDialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ForgotBackClickListener implements View.OnClickListener {
    public final Activity context;
    public final RelativeLayout rl_submit;
    public final Dialog loginDialog;

    public ForgotBackClickListener(Activity activity, Dialog dialog, RelativeLayout relativeLayout) {
        this.context = activity;
        this.rl_submit = relativeLayout;
        this.loginDialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A true result ends the click with the layout and dialog unchanged.
        if (NeoUtils.onCheck("forgotback", this.context, true)) {
            return;
        }
        // GONE, so the layout also gives up its space.
        this.rl_submit.setVisibility(View.GONE);
        // The dialog passed in at construction is used, not one looked up at click time.
        LoginDialog.getInstance().setupDialog(this.loginDialog);
    }
}
