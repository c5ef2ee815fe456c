package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class NaverLoginCallback2 implements DataCallback {
    public NaverLoginCallback2() {
    }

    @Override // app.ui.DataCallback
    public final void onFilure(String errorMsg) {
        LoginManager.getInstance().loginFail("naverLogin login onFilure:" + errorMsg);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override // app.ui.DataCallback
    public final void onSuccess(BaseMenuItem naverUserInfo) {
        // Passes the title and type fields to loginVerfiy. Exceptions are logged and reported as a
        // login failure, and the progress dialog is closed on this path.
        NeoLog.i("naverLogin OAuthUser:" + naverUserInfo.title);
        try {
            LoginManager.getInstance().loginVerfiy(true, naverUserInfo.title, "", 9, naverUserInfo.type, "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("naverLogin user is Exception:"));
            LoginManager.getInstance().loginFail("naverLogin user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
