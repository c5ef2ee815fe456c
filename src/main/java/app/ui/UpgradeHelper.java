/*
 * Static upgradeSuccess marks an account upgrade as done: it posts UpgradeSuccessRunnable to the
 * UI thread, logs a click event, stores isUpgrade as 1, calls LoginManager.setUpgradeData and
 * dismisses the shared BindDialogView3.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class UpgradeHelper {
    /**
     * instance and callback are not assigned in this class.
     */
    public static UpgradeHelper instance;
    public InitCallBack callback;

    public static void upgradeSuccess() {
        try {
            // Off the UI thread this only queues the runnable, so the steps below may run before
            // it.
            NeoManager.getInstance().getContext().runOnUiThread(new UpgradeSuccessRunnable());
            NeoUtils.logOnClick("dc_neo_sdk_upgrade_success",0);
            SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(),"isUpgrade", 1);
            LoginManager.getInstance().setUpgradeData();

            // Created on demand so dismiss always has a target. Any exception in these steps
            // is only logged.
            if(BindDialogView3.instance == null)
                BindDialogView3.instance = new BindDialogView3();
            BindDialogView3.instance.dismiss();
        }catch(Exception e) {
            NeoLog.e("upgradeSuccess", "upgradeSuccess Exception:", e);
        }
    }

}
