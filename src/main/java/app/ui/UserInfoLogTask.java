/*
 * Starts a client-IP lookup answered by IpInfoCallback, then reads the saved user info for the
 * owner's activity and logs its account and type under the initSucces tag.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.Map;

public final class UserInfoLogTask implements Runnable {
    public final SdkInitializer owner;

    public UserInfoLogTask(SdkInitializer sdkInitializer) {
        this.owner = sdkInitializer;
    }

    @Override
    public final void run() {
        try {
            NeoUtils.getClientIp(new IpInfoCallback(this));
            Map userInfo = SaveUserInfo.getInstance().getUserInfo(owner.activity);
            Object account = userInfo.get("account");
            // A missing key gives null, which shows up as the text null in the log line.
            Object type = userInfo.get("type");
            // The access token is deliberately kept out of the log
            String log = "acount:" + account + " \uff0c type:" + type;
            NeoLog.i("initSucces", log, "");
        } catch (Exception e) {
            NeoLog.e("initSucces", "init getUserInfo Exception\uff1a", e);
        }
    }
}
