/*
 * Starts a Kakao login when clicked from a view inside an Activity. Unless NeoUtils.onCheck blocks
 * it, it opens a progress dialog, logs the click as login method 8 and calls ThirdLoginManager
 * with a KakaoLoginCallback2.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class KakaoLoginClickListener implements View.OnClickListener {
    public KakaoLoginClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // A view whose context is not itself an Activity does nothing.
        if (v.getContext() instanceof Activity) {
            Activity ctx = (Activity) v.getContext();
            if (!NeoUtils.onCheck("kakao", ctx, true)) {
                ProgressUtil.getInstance().openProgressDialog(ctx);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "kakao");
                ThirdLoginManager.getInstance().kakaoLogin(ctx, new KakaoLoginCallback2());
            }
        }
    }
}
