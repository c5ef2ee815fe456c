/*
 * Starts a login method on click: when onCheck keyed by the item's subtitle returns false, it
 * opens a progress dialog, logs a click event and calls the item's click.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;

/*
* @Description:  登录点击监听
*/
public final class LoginClickListener3 implements View.OnClickListener {
    
    public final LoginDialogBuilder owner;
    public final BindableItem loginItem;

    public LoginClickListener3(LoginDialogBuilder loginDialogBuilder, BindableItem loginAccess) {
            this.owner = loginDialogBuilder;
            this.loginItem = loginAccess;
    }

    @Override
    public void onClick(View v) {
        if (!NeoUtils.onCheck(loginItem.getSubtitle(), owner.activity, true)) {
            // The progress dialog opens before click so it is showing while the login runs;
            // closing it is left to later code such as the login callbacks.
            ProgressUtil.getInstance().openProgressDialog(owner.activity);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, loginItem.getSubtitle());
            loginItem.click(v);
        }
    }
}
