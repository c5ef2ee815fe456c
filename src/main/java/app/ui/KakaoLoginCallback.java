/*
 * Turns a Kakao login result into an SDK login. Failures go to LoginManager.loginFail and close
 * the progress dialog. Success passes the user's title and type to loginVerfiy, with 20 as given.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class KakaoLoginCallback implements DataCallback {

    @Override
    public final void onFilure(String errorMsg) {
        // The prefix lets the logged failure name its source.
        LoginManager.getInstance().loginFail("kakaoLogin login onFilure:" + errorMsg);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public final void onSuccess(BaseMenuItem user) {
        NeoLog.i("kakaoLogin OAuthUser:" + user.title);
        // An exception here is logged and reported as a login failure.
        try {
            // Only this call is guarded; if it throws, the progress dialog is closed and the login
            // is marked failed.
            LoginManager.getInstance().loginVerfiy(true, user.title, "", 20, user.type, "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("kakaoLogin user is Exception:"));
            LoginManager.getInstance().loginFail("kakaoLogin user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
