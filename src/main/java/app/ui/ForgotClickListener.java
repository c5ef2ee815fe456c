/*
 * Handles the forgot-password click: when NeoUtils.onCheck for "forgot" returns false, it hides
 * the main layout and builds the LoginDialogBuilder2 view into the given dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ForgotClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final RelativeLayout mainLayout;

    public ForgotClickListener(Activity activity, Dialog dialog, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.mainLayout = relativeLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!NeoUtils.onCheck("forgot", this.activity, true)) {
            this.mainLayout.setVisibility(View.GONE);
            // One static builder is created lazily on the first click and reused on later ones.
            if (LoginDialogBuilder2.instance == null) {
                LoginDialogBuilder2.instance = new LoginDialogBuilder2();
            }
            LoginDialogBuilder2.instance.buildView(this.activity, this.dialog);
        }
    }
}
