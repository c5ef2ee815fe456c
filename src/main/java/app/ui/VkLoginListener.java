package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class VkLoginListener implements DataCallback {
    public final Activity activity;


    public VkLoginListener(Activity activity) {
        this.activity = activity;
    }


    /**
     * Failure is reported to LoginManager and the progress dialog closed.
     */
    @Override
    public final void onFilure(String message) {
        // Report the failure and close the progress dialog
        LoginManager.getInstance().loginFail("vkLogin login onFilure:" + message);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public final void onSuccess(BaseMenuItem OAuthUser) {
        // Log the success and perform login verification
        NeoLog.i("vkLogin OAuthUser:" + OAuthUser.title);
        try {
            // Run a task on the UI thread, then verify the login
            ThreadUtil.runInUiThread(new OpenProgressTask(this));
            LoginManager.getInstance().loginVerfiy(true, OAuthUser.title, "", 17, OAuthUser.type, "");
        } catch (Exception mException) {
            // Log the exception
            ExceptionLogger.logException(mException, new StringBuilder("vkLogin user is Exception:"));
            LoginManager.getInstance().loginFail("vkLogin user is Exception:" + mException.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
