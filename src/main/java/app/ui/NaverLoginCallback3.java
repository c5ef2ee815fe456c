package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * Handles the Naver login result: failures go to LoginManager, successes pass the item's title and
 * type on for verification.
 */
public final class NaverLoginCallback3 implements DataCallback {
    /**
     * Reports the failure before closing the progress dialog.
     */
    @Override
    public void onFilure(String str) {
        LoginManager.getInstance().loginFail("naverLogin login onFilure:" + str);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public void onSuccess(BaseMenuItem baseMenuItem) {
        NeoLog.i("naverLogin OAuthUser:" + baseMenuItem.title);
        // Exceptions from verification are logged and reported as a login failure; otherwise the
        // progress dialog is not closed on this path.
        try {
            LoginManager.getInstance().loginVerfiy(true, baseMenuItem.title, "", 9, baseMenuItem.type, "");
        } catch (Exception exception) {
            ExceptionLogger.logException(exception, new StringBuilder("naverLogin user is Exception:"));
            LoginManager.getInstance().loginFail("naverLogin user is Exception:" + exception);
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
