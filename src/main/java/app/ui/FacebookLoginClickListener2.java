/*
 * Click handler for the Facebook login button. If NeoUtils.onCheck does not intercept the "fb"
 * click, it opens the progress dialog and records the login-method click. It then starts a
 * Facebook login through ThirdLoginManager with a new FacebookLoginCallback5.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

// facebook

public final class FacebookLoginClickListener2 implements View.OnClickListener {
    public final LoginDialogBuilder host;
    public FacebookLoginClickListener2(LoginDialogBuilder layoutHelper) {
        super();
        this.host = layoutHelper;
    }

    @Override
    public final void onClick(View view) {
        // 未被拦截时发起登录
        if (!NeoUtils.onCheck("fb", host.activity, true)) {
            // 打开加载弹窗
            ProgressUtil.getInstance().openProgressDialog(host.activity);
            // 记录登录方式点击
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 5, "fb");
            // 调用facebook登录接口
            ThirdLoginManager.getInstance().facebookLogin(host.activity, new FacebookLoginCallback5());
        }
    }
}
