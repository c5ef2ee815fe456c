/*
 * Holds shared bind state for the user: a flag for each bind method, reward flags, user and
 * contact fields, and the current activity. One lazily created instance is used. onBindSuccess
 * saves the user as bound, closes the bind dialog and posts a success task to the UI thread. It
 * then logs the event and starts two background tasks: one that fetches bind info and one that
 * loads the mobile list.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.module.bind.StartBindTask;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class BindManager {
    public static BindManager instance;
    public boolean phoneBound = false;
    public boolean emailBound = false;
    public boolean otpBound = false;
    public boolean googleBound = false;
    public boolean facebookBound = false;
    public boolean accountBound = false;
    public boolean mobileOpen = false;
    public boolean emailRewardClaimed = false;
    public boolean phoneRewardClaimed = false;

    public String userId;
    public String token;
    public String phone;
    public String phoneCode;
    public String mobile;
    public String email;
    public Activity activity;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized BindManager getInstance() {

        if (instance == null) {
            //create a new instance
            instance = new BindManager();
        }
        return instance;
    }

    // 绑定成功回调
    public final void onBindSuccess() {
        // Storing isBind as 1 is what keeps UserCenterDialog.buildLayout from adding its bind
        // button on later builds, because that button needs the value "0".
        SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "isBind", 1);

        BindDialogView.getInstance().dismiss();
        NeoManager.getInstance().getContext().runOnUiThread(new BindEmailSuccessTask());
        // 绑定成功上报日志
        if (!TextUtils.isEmpty(BindDialogView.getInstance().pendingValue)) {
            NeoUtils.logOnClick("dc_neo_sdk_bind_success", 0, BindDialogView.getInstance().pendingValue);
        } else {
            NeoUtils.logOnClick("dc_neo_sdk_bind_success", 0);
        }

        BindManager manager = getInstance();
        // Both background tasks get the activity field as it is at this moment, and BindInfoTask
        // also gets the shared instance.
        Activity activity = this.activity;
        ThreadUtil.runInSubThread(new BindInfoTask(manager, "1", new BindInfoCallback(), activity));
        //绑定后立即拉取手机号列表数据
        MobileListManager mobileListManager = MobileListManager.getInstance();
        ThreadUtil.runInSubThread(new StartBindTask(mobileListManager, activity));
    }
}
