/*
 * Starts Google sign-in from the login dialog when its button is tapped, unless NeoUtils.onCheck
 * rejects the "google" action for the dialog's activity.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class GoogleLoginClickListener2 implements View.OnClickListener {
    public final LoginDialogBuilder loginHolder;

    public GoogleLoginClickListener2(LoginDialogBuilder loginDialogBuilder) {
        loginHolder = loginDialogBuilder;
    }

    /**
     * 谷歌登录
     */
    @Override
    public final void onClick(View view){
        LoginDialogBuilder loginDialogBuilder = loginHolder;
        if (!NeoUtils.onCheck("google", loginDialogBuilder.activity,true)) {
            // The progress dialog opens before login starts, and GoogleLoginCallback3 receives the
            // outcome; nothing here closes the dialog.
            ProgressUtil.getInstance().openProgressDialog(loginDialogBuilder.activity);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method",  6, "Google");
            ThirdLoginManager.getInstance().googleLogin(loginDialogBuilder.activity, new GoogleLoginCallback3());
        }
    }
}
