/*
 * Does startup work when run. It creates the shared ShieldManager instance if none exists,
 * initializes it with the activity and true, then reads the stored login info and logs its
 * account. Any exception is logged and swallowed, so the caller never sees an error.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

public final class InitLoginRunnable implements Runnable {

    public final SdkInitializer request;

    public InitLoginRunnable(SdkInitializer sdkInitializer) {
        this.request = sdkInitializer;
    }

    @Override
    public final void run() {
        try {
            if (ShieldManager.instance == null) {
                ShieldManager.instance = new ShieldManager();
            }
            ShieldManager.instance.init(request.activity, true);
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(request.activity);
            if (userLoginInfo != null) {
                NeoLog.i("initSucces", "getUserLoginInfo acount:" + userLoginInfo.getAccount(), "");
            }
        } catch (Exception e) {
            NeoLog.i("initSucces", "init getUserLoginInfo  Exception：" + e.getLocalizedMessage(), "");
        }
    }
}
