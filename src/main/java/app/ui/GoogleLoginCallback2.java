package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * A loginVerfiy exception in onSuccess is logged and, like onFilure, reported as a login failure
 * with the progress dialog closed.
 */
public final class GoogleLoginCallback2 implements DataCallback {
    @Override
    public final void onSuccess(BaseMenuItem t) {
        NeoLog.i("googleLogin OAuthUser:" + t.title);
        try {
            // title and type of the result become loginVerfiy's arguments.
            LoginManager.getInstance().loginVerfiy(true, t.title, "", 2, t.type, "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("gg user is Exception:"));
            LoginManager.getInstance().loginFail("gg user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }

    @Override
    public final void onFilure(String err) {
        LoginManager.getInstance().loginFail("google login onFilure:" + err);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
