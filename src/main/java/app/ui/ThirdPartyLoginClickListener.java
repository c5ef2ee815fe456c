/*
 * Starts a third-party login when its button is clicked. The item's subtitle is used as the check
 * key and as the logged login method. The progress dialog is opened before the click is handed to
 * the item.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;

public final class ThirdPartyLoginClickListener implements View.OnClickListener {

    public final LoginDialogBuilder thirdParty;

    public final BindableItem loginAction;

    public ThirdPartyLoginClickListener(LoginDialogBuilder loginDialogBuilder, BindableItem oAuthBean) {
        this.thirdParty = loginDialogBuilder;
        this.loginAction = oAuthBean;
    }

    public final void onClick(View view) {
        // A true result from NeoUtils.onCheck stops the click; otherwise the progress dialog
        // opens, the click is logged, and the item's click runs.
        if (!NeoUtils.onCheck(this.loginAction.getSubtitle(), this.thirdParty.activity, true)) {
            ProgressUtil.getInstance().openProgressDialog(this.thirdParty.activity);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, this.loginAction.getSubtitle());
            this.loginAction.click(view);
        }
    }
}
