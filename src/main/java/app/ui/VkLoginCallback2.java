/*
 * Passes a VK login result to LoginManager. On failure, it reports the failure text as a login
 * failure and closes the progress dialog. On success, it shows progress on the UI thread and asks
 * LoginManager to verify the login with the user's title and type, with 17 as the login type. Any
 * exception during that step is logged, reported as a login failure and followed by closing the
 * progress dialog.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class VkLoginCallback2 implements DataCallback {
    public final View view;

    public VkLoginCallback2(View view) {
        this.view = view;
    }

    @Override
    public void onFilure(String filureStr) {
        LoginManager.getInstance().loginFail("vkLogin login onFilure:" + filureStr);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public void onSuccess(BaseMenuItem user) {
        NeoLog.i("vkLogin OAuthUser:" + user.title);
        try {
            // Progress is shown on the UI thread because this callback may be invoked from another
            // thread.
            ThreadUtil.runInUiThread(new ProgressShowRunnable(this));
            LoginManager.getInstance().loginVerfiy(true, user.title, "", 17, user.type, "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("vkLogin user is Exception:"));
            LoginManager.getInstance().loginFail("vkLogin user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
