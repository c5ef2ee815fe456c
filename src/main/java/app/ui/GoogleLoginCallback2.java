package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * Only onFilure closes the progress dialog. A loginVerfiy exception in onSuccess is logged, not
 * rethrown.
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
        }
    }

    @Override
    public final void onFilure(String err) {
        LoginManager.getInstance().loginFail("google login onFilure:" + err);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
