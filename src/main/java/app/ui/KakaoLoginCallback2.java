/*
 * Completes a third-party login: the returned item's title and type go to loginVerfiy, and failure
 * is reported through loginFail with the progress dialog closed.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/*
* @Description:  Kakao登录回调2
*/
public final class KakaoLoginCallback2 implements DataCallback {
    @Override
    public void onFilure(String errorMsg) {
        LoginManager.getInstance().loginFail("kakaoLogin login onFilure:" + errorMsg);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public void onSuccess(BaseMenuItem t) {
        NeoLog.i("kakaoLogin OAuthUser:" + t.title);
        try {
            // t.title and t.type fill the second and fifth arguments, with 20 as the fourth; an
            // exception is logged, reported through loginFail and the progress dialog closed, the
            // same as onFilure.
            LoginManager.getInstance().loginVerfiy(true, t.title, "", 20, t.type, "");
        } catch (Exception e) {
            ExceptionLogger.logException(e,new StringBuilder("kakaoLogin user is Exception:"));
            LoginManager.getInstance().loginFail("kakaoLogin user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
