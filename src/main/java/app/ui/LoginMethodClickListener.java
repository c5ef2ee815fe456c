/*
 * Tap handler for one login method entry. The panel's subtitle names the method, both for the
 * onCheck gate and for click logging. When the tap is not blocked, it opens the progress dialog
 * and then hands the view to the panel's own click.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;

public final class LoginMethodClickListener implements View.OnClickListener {
    public final BindableItem loginPanel;
    public final LoginDialogBuilder host;

    public LoginMethodClickListener(LoginDialogBuilder host, BindableItem loginPanel) {
        this.host = host;
        this.loginPanel = loginPanel;
    }

    @Override
    public void onClick(View v) {
        if (!NeoUtils.onCheck(loginPanel.getSubtitle(), host.activity, true)) {
            ProgressUtil.getInstance().openProgressDialog(host.activity);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, loginPanel.getSubtitle());
            loginPanel.click(v);
        }
    }
}
