/*
 * Shows a rewarded ad when the iaa switch is on. The first call creates one RewardedAdLoader with
 * an AdLoadCallback bound to this manager and the activity, and later calls reuse it. The adLoaded
 * flag then chooses between a loading toast and the order path, which runs on a worker thread
 * behind a LoadingDialog.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.lang.reflect.Method;

/**
 * IAA广告展示
 */
public final class IaaAdManager {
    public static IaaAdManager instance;
    public RewardedAdLoader adView;
    public boolean adLoaded = false;

    public IaaAdManager() {
    }

    /**
     * On a loaded ad, it records the show time, logs a click event, and sets the ad object's user
     * identifier to the logged-in account. It then runs IaaOrderTask with the loader's customData
     * and an IaaOrderCallback. Any exception in that chain goes to loader.onShowFailed with its
     * message.
     */
    public final void showAd(Activity activity) {
        if (!SdkInitManager.getInstance().iaaOpen) {
            return;
        }
        // The loader is built only when absent, so repeated calls share the same loader and
        // callback.
        if (adView == null && SdkInitManager.getInstance().iaaOpen) {
            AdLoadCallback callback = new AdLoadCallback(this, activity);
            adView = new RewardedAdLoader(activity, callback);
        }
        if (!adLoaded) {
            ToastHelper.toast(activity, "Advertisement is loading!");
        } else {
            NeoPreferencesUtils.setIaaShowTime();
            RewardedAdLoader loader = adView;
            try {
                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "click_play", 0);
                UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(loader.context);
                // 通过反射设置广告SDK的用户标识
                Method method = loader.adClass.getMethod("setUserIdentifier", String.class);
                method.invoke(loader.adInstance, userInfo.getAccount());
                String customData = loader.customData;
                IaaOrderCallback orderCallback = new IaaOrderCallback(loader, activity);
                NeoLog.i("getIAAOrderId", "getIAAOrderId customData:", customData);
                LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                // The order request runs off the UI thread; the open LoadingDialog is handed to
                // the task together with the data and callback.
                ThreadUtil.runInSubThread(new IaaOrderTask(activity, customData, orderCallback, loadingDialog));
            } catch (Exception e) {
                e.printStackTrace();
                loader.onShowFailed("showAd Exception:" + e.getLocalizedMessage());
            }
        }
    }
}
