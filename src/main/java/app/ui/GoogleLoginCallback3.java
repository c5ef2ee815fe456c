/*
 * Turns a Google sign-in result into a LoginManager call: on success the returned item's title and
 * type are passed on for verification, and on failure, or when that call throws, the login is
 * marked failed and the progress dialog is closed.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GoogleLoginCallback3 implements DataCallback {
    /**
     * 成功回调
     *
     * @param OAuthUser 返回数据的实体类
     */
    @Override
    public void onSuccess(BaseMenuItem OAuthUser) {
        NeoLog.i("google OAuthUser:" + OAuthUser.title);
        try {
            // Only the failure paths close the progress dialog; this success path does not close
            // it.
            LoginManager.getInstance().loginVerfiy(true, OAuthUser.title, "", 2, OAuthUser.type, "");
        } catch (Exception e) {
            NeoLog.e("google user is Exception:", e);
            LoginManager.getInstance().loginFail("google user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }

    /**
     * 失败回调
     *
     * @param msg 失败信息
     */
    @Override
    public void onFilure(String msg) {
        LoginManager.getInstance().loginFail("google login onFilure:" + msg);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
