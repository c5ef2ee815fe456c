/*
 * Click handler for Naver login. For views in an Activity that pass the onCheck gate, it opens a
 * progress dialog, records the login choice as method 8 "naver", and starts Naver login with
 * NaverLoginCallback3.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class NaverLoginClick implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            // When onCheck returns true, the whole login is skipped, including the progress
            // dialog.
            if (!NeoUtils.onCheck("naver", activity, true)) {
                ProgressUtil.getInstance().openProgressDialog(activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "naver");
                ThirdLoginManager.getInstance().naverLogin(activity, new NaverLoginCallback3());
            }
        }

    }
}
