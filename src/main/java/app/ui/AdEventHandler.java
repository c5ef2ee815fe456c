/*
 * Receives ad listener callbacks as a dynamic-proxy InvocationHandler, choosing the branch by
 * method name and reading creative ids and error codes from the arguments through reflection. Each
 * event is reported through the shared loader's showMessage, and most are also logged to the SDK
 * event log under "dc_iaa_log". The adManager.initialized flag, reached through adHolder, is set
 * when an ad loads and cleared when one is hidden or rewarded. Load failures raise the loader's
 * initCount to space out retries, while hiding or a display failure starts a new loadAd at once.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.proxy.iaa.NeoAdManagerProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class AdEventHandler implements InvocationHandler {

    public final Activity activity;

    /**
     * Typed as MarkerInterface3 but always the AdMobFailListener passed to the constructor, which
     * is why each branch casts it back.
     */
    public final MarkerInterface3 adHolder;

    /**
     * Shared loader whose initCount and loadAd drive the reload and retry cycle.
     */
    public final MaxRewardedAdLoader adLoader;

    public AdEventHandler(MaxRewardedAdLoader loader, AdMobFailListener callback, Activity activity) {
        adLoader = loader;
        adHolder = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        if ("onAdLoaded".equals(methodName)) {
            try {
                // The loaded ad is the first argument, and getCreativeId is looked up
                // reflectively, so any ad class exposing that method works. An exception here
                // skips the rest of the branch, including the initialized flag and the success
                // log.
                Object ad = args[0];
                Method getCreativeId = ad.getClass().getMethod("getCreativeId");
                String creativeId = (String) getCreativeId.invoke(ad);
                adLoader.showMessage("onAdLoaded! CreativeId:" + creativeId);
                // A successful load resets the failure counter, so the next run of failures starts
                // again at a 2-second delay.
                adLoader.initCount = 0;
                AdMobFailListener loader = (AdMobFailListener) adHolder;
                NeoLog.i("AdMobImpl onAdLoaded");
                // Marks an ad as ready to show. onAdHidden and onUserRewarded clear it again.
                loader.adManager.initialized = true;
                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_success", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("onAdLoadFailed".equals(methodName)) {
            try {
                // The error object is the second argument, and its code and message are read
                // reflectively.
                Object maxError = args[1];
                Method getCode = maxError.getClass().getMethod("getCode");
                int errorCode = (Integer) getCode.invoke(maxError);
                Method getMessage = maxError.getClass().getMethod("getMessage");
                String errorMsg = (String) getMessage.invoke(maxError);
                NeoLog.i("NeoSDK_ADMOBerrorMsg:" + errorMsg);
                ((AdMobFailListener) adHolder).onAdFailed(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These steps sit outside the try, so a retry is still scheduled when reading the
            // error fails.
            adLoader.showMessage("onAdLoadFailed!");
            adLoader.initCount++;
            // Retry with exponential backoff, capped at 2^6 seconds
            int delaySec = Math.min(6, adLoader.initCount);
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, delaySec));
            // new Handler() binds to the Looper of the thread running this callback, and the
            // RewardedAdLoader runnable runs there after the delay.
            new Handler().postDelayed(new RewardedAdLoader(this), delayMillis);
            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_fail", 0);
        } else if ("onAdDisplayFailed".equals(methodName)) {
            adLoader.showMessage("onAdDisplayFailed! :");
            try {
                Object maxError = args[1];
                Method getCode = maxError.getClass().getMethod("getCode");
                int errorCode = (Integer) getCode.invoke(maxError);
                ((AdMobFailListener) adHolder).onAdFailed(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike a load failure, a display failure reloads immediately with no backoff and
            // does not touch initCount.
            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_begin", 1);
            adLoader.loadAd();
        } else if ("onAdDisplayed".equals(methodName)) {
            adLoader.showMessage("onAdDisplayed! :");
        } else if ("onAdHidden".equals(methodName)) {
            adLoader.showMessage("onAdHidden! :");
            AdMobFailListener loader = (AdMobFailListener) adHolder;
            NeoLog.i("AdMobImpl onAdClosed:");
            // Clears the ready flag before a new load is requested.
            loader.adManager.initialized = false;
            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_begin", 0);
            adLoader.loadAd();
            // play_break is logged on every hide, whether or not the video completed.
            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "play_break", 0);
        } else if ("onAdClicked".equals(methodName)) {
            adLoader.showMessage("onAdClicked! :");
        } else if ("onRewardedVideoStarted".equals(methodName)) {
            adLoader.showMessage("onRewardedVideoStarted! :");
        } else if ("onRewardedVideoCompleted".equals(methodName)) {
            adLoader.showMessage("onRewardedVideoCompleted! :");
            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "play_finish", 0);
        } else if ("onUserRewarded".equals(methodName)) {
            try {
                // Same reflective creative-id read as in onAdLoaded. If it throws, the whole
                // reward sequence below is skipped.
                Object ad = args[0];
                Method getCreativeId = ad.getClass().getMethod("getCreativeId");
                String creativeId = (String) getCreativeId.invoke(ad);
                adLoader.showMessage("onAdLoaded! CreativeId:" + creativeId);
                AdMobFailListener loader = (AdMobFailListener) adHolder;
                NeoLog.i("AdMobImpl onUserEarnedAd:");
                // Clears the ready flag, toasts on the listener's activity, records the order with
                // status "2", and sends the notify task off the UI thread through ThreadUtil.
                loader.adManager.initialized = false;
                ToastHelper.toast(loader.activity,
                        "Your NEO Coins have been credited to your account. Thanks for watching ads!");
                NeoAdManagerProxy.iaaConsumeOrder(activity, "", "");
                ClientPayOrderStore.getInstance().saveOrder(activity, "", "2");
                NeoLog.i("getIAANotify", "getIAANotify orderId:", "");
                ThreadUtil.runInSubThread(new IaaNotifyTask(activity, ""));
                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "ads_reward_get", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
