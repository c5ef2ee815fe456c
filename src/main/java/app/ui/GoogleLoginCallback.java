package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GoogleLoginCallback implements DataCallback {

    @Override
    public void onFilure(String msg) {
        LoginManager.getInstance().loginFail("google login onFilure:" + msg);
        // The failure path closes the progress dialog here, as does an exception in onSuccess.
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public void onSuccess(BaseMenuItem user) {
        NeoLog.i("googleLogin OAuthUser:" + user.title);
        try {
            // title and type are passed through unchanged. An exception is logged and
            // reported as a login failure.
            LoginManager.getInstance().loginVerfiy(true, user.title, "", 2, user.type, "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("gg user is Exception:"));
            LoginManager.getInstance().loginFail("gg user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }

}
