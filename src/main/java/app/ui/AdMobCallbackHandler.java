/*
 * Receives rewarded-ad listener callbacks through a Java dynamic proxy and dispatches on the
 * called method's name, since the ad SDK's listener and result types are reached only by
 * reflection. Each branch logs through the loader's showMessage, updates the shared adLoaded flag
 * on the AdMobImpl manager or the loader's retry counter, and records an analytics event. Failed
 * loads schedule a delayed reload with exponential backoff, while a failed display or a closed ad
 * reloads at once. A reward starts a server notification task on a background thread.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class AdMobCallbackHandler implements InvocationHandler {

    public final RewardedAdLoader adListener;
    public final AdState adStatus;
    public final Activity activity;

    /**
     * adStatus is declared as AdState, but it must be an AdMobImpl, because every branch below
     * casts it back to that type.
     */
    public AdMobCallbackHandler(RewardedAdLoader adListener, AdMobImpl adStatus, Activity activity) {
        this.adListener = adListener;
        this.adStatus = adStatus;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();

        if ("onAdLoaded".equals(methodName)) {
            //(广告载入成功)
            try {
                // The first argument is the ad object, and its getCreativeId method is looked up
                // at runtime. Any reflection failure is caught and skips the rest of this branch,
                // including setting adLoaded.
                Object creativeId = args[0];
                Method getCreativeId = creativeId.getClass().getMethod("getCreativeId");
                String creativeid = (String) getCreativeId.invoke(creativeId);
                adListener.showMessage("onAdLoaded! CreativeId:" + creativeid);
                if(!TextUtils.isEmpty(creativeid)) {
                    adListener.lastError = creativeid;
                }
                // A successful load resets the backoff, so the next failure waits 2 seconds again.
                adListener.retryCount = 0;

                AdMobImpl admob = (AdMobImpl) adStatus;
                NeoLog.i("AdMobImpl onAdLoaded");
                // Only this branch sets the flag; the hidden and rewarded branches clear it,
                // marking the loaded ad as used.
                admob.manager.adLoaded = true;

                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_success", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("onAdLoadFailed".equals(methodName)) {
            //(广告载入失败)
            try {
                // The error object is the second argument. Its getCode and getMessage are read
                // reflectively, and getCode must return an Integer for the unboxing cast.
                Object error = args[1];
                Class<?> c = error.getClass();
                Method getCode = c.getMethod("getCode");
                int code = (Integer) getCode.invoke(error);

                Method getMessage = c.getMethod("getMessage");
                String message = (String) getMessage.invoke(error);

                NeoLog.i("NeoSDK_ADMOBerrorMsg:" + message);

                AdMobImpl admob = (AdMobImpl) adStatus;
                admob.reportError(code);
            } catch (Exception e) {
                e.printStackTrace();
            }

            adListener.showMessage("onAdLoadFailed!");

            // The counter is incremented outside the try, so a retry is scheduled even if reading
            // the error failed. The delay is 2^min(6, retryCount) seconds, so counts 1, 3 and 6 or
            // more give 2 s, 8 s and 64 s.
            adListener.retryCount++;

            // 指数退避重试，最长延迟 64 秒
            long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adListener.retryCount)));
            // The no-argument Handler binds to the calling thread's Looper, so this callback must
            // arrive on a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new AdRetryRunnable(this), retryDelay);

            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_fail", 0);
        } else if ("onAdDisplayFailed".equals(methodName)) {
            //(广告播放失败)
            adListener.showMessage("onAdDisplayFailed! :");
            try {
                Object error = args[1];
                Method getCode = error.getClass().getMethod("getCode");
                Object code = getCode.invoke(error);

                AdMobImpl admob = (AdMobImpl) adStatus;
                // (int) on an Object casts to Integer and unboxes it. Any other type throws
                // ClassCastException, which is caught, and the reload below still runs.
                admob.reportError((int) code);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_begin", 1);

            // This reloads immediately, with no backoff and without touching retryCount.
            adListener.loadRewardedAd();
        } else if ("onAdDisplayed".equals(methodName)) {
            //(广告展示)
            adListener.showMessage("onAdDisplayed! :");
        } else if ("onAdHidden".equals(methodName)) {
            //(广告关闭)
            adListener.showMessage("onAdHidden! :");

            AdMobImpl admob = (AdMobImpl) adStatus;
            NeoLog.i("AdMobImpl onAdClosed:");
            // The flag is cleared before the next ad is requested, so it stays false until that
            // load's onAdLoaded sets it again.
            admob.manager.adLoaded = false;

            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "load_ads_begin", 0);

            adListener.loadRewardedAd();

            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "play_break", 0);
        } else if ("onAdClicked".equals(methodName)) {
            //(广告被点击)
            adListener.showMessage("onAdClicked! :");
        } else if ("onRewardedVideoStarted".equals(methodName)) {
            //(激励视频开始播放时)
            adListener.showMessage("onRewardedVideoStarted! :");
        } else if ("onRewardedVideoCompleted".equals(methodName)) {
            //(激励视频播放完成时)
            adListener.showMessage("onRewardedVideoCompleted! :");
            NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "play_finish", 0);
        } else if ("onUserRewarded".equals(methodName)) {
            //(用户获得奖励时)
            try {

                Object creativeId = args[0];
                Method getCreativeId = creativeId.getClass().getMethod("getCreativeId");
                String creativeid = (String) getCreativeId.invoke(creativeId);

                adListener.showMessage("onAdLoaded! CreativeId:" + creativeid);
                if(!TextUtils.isEmpty(creativeid)) {
                    adListener.lastError = creativeid;
                }
                AdMobImpl admob = (AdMobImpl) adStatus;
                NeoLog.i("AdMobImpl onUserEarnedAd:");
                admob.manager.adLoaded = false;
                ToastHelper.toast(admob.context,
                        "Your NEO Coins have been credited to your account. Thanks for watching ads!");

                // 通知服务器发放奖励
                String orderId = adListener.orderId;
                NeoLog.i("getIAANotify", "getIAANotify orderId:", orderId);
                // The notification runs off the calling thread, using the orderId the loader holds
                // when the reward arrives.
                ThreadUtil.runInSubThread(new IaaNotifyTask(activity, orderId));

                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log", "ads_reward_get", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every callback returns null, which suits listener methods declared void.
        return null;
    }
}
