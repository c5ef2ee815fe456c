/*
 * Click handler for the other-login option. Unless NeoUtils.onCheck returns true for "other", it
 * hides the given layout and shows the login dialog through the shared LoginDialogBuilder,
 * creating that builder first if none exists.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

// 点击其他登录方式
public final class OtherOptionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RelativeLayout layout;
    public final Dialog dialog;

    public OtherOptionClickListener(Activity activity, Dialog dialog, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("other", activity, true)) {
            layout.setVisibility(View.GONE);
            if (LoginDialogBuilder.instance == null) {
                LoginDialogBuilder.instance = new LoginDialogBuilder();
            }
            // The dialog held by this listener is passed on to showLoginDialog, along with the
            // activity.
            LoginDialogBuilder.instance.showLoginDialog(activity, dialog);
        }
    }
}
