/*
 * Sets up a rewarded ad using only reflection and dynamic proxies, so no ad class is referenced
 * directly. The constructor logs progress events, initializes the AppLovin SDK through
 * initAppLovinSdk and reads the ad unit id from the bundled config. It then creates the rewarded
 * ad for that id, attaches an AdEventHandler proxy as its listener and calls loadAd. Without a
 * unit id it reports -1 to the fail listener instead. Exceptions are printed and logged, not
 * thrown. If setup fails before the ad exists, rewardedAd stays null and later loadAd calls do
 * nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class MaxRewardedAdLoader {
    public int initCount = 0;
    /**
     * Set by readUnitId from the config's log_test entry, but only when the config has no Unit_ID,
     * because that method returns before reaching it.
     */
    public boolean hasLogTest = false;

    /**
     * AppLovinSdk instance from initAppLovinSdk; stays null if that method failed early.
     */
    public Object sdkInstance;
    public Class applovinSdkClass;
    public final Activity activity;
    /**
     * Rewarded ad created by the constructor; null when no unit id was found or creation failed.
     */
    public Object rewardedAd;
    public MaxRewardedAdLoader(Activity act, AdMobFailListener adMobFailListener) {
        this.activity = act;
        try {
            NeoSDK.getInstance().baLogEvent(activity,"dc_iaa_log","init_IAA_SDK",0);
            initAppLovinSdk(activity);
            // readUnitId returns an empty string when parsing fails or Unit_ID is missing, which
            // leads to the failure branch below.
            String unitId = readUnitId(activity);
            if (!TextUtils.isEmpty(unitId)) {
                showMessage(" Unit_ID："+unitId);
                Class aClass = Class.forName("com.applovin.mediation.ads.MaxRewardedAd");
                Method method = aClass.getMethod("getInstance", String.class, Context.class);
                rewardedAd = method.invoke(null, unitId, activity);
                Class listenerClass = Class.forName("com.applovin.mediation.MaxRewardedAdListener");
                // The listener interface is implemented by a dynamic proxy. Every listener
                // callback goes to AdEventHandler.invoke, which was built with this loader, the
                // fail listener and the activity.
                Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                        new Class[]{listenerClass},
                        new AdEventHandler(this, adMobFailListener, activity));
                Method setListener = rewardedAd.getClass().getMethod("setListener", listenerClass);
                setListener.invoke(rewardedAd, listener);
                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log","init_IAA_SDK_finish", 0);
                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log","load_ads_begin", 0);
                // Loading starts only after the listener is attached, so load results reach
                // AdEventHandler.
                loadAd();
            } else {
                showMessage("onAdLoadFailed! neoconfig no has unit id");
                NeoSDK.getInstance().baLogEvent(activity, "dc_iaa_log","load_ads_fail", 0);
                // The fail listener receives -1 here, and no ad object is created.
                adMobFailListener.onAdFailed(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("NeoSDK_ADMOB","e:",e);
        }

    }

    public final void loadAd() {
        try {
            // Does nothing when no rewarded ad exists; reflection errors are printed and
            // swallowed.
            if (rewardedAd != null) {
                Method loadAd = rewardedAd.getClass().getMethod("loadAd");
                loadAd.invoke(rewardedAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initAppLovinSdk(Activity activity) {
        Log.i("NeoSDK_ADMOB", " AppLovinSdk init!");
        try {
            // The static AdSettings.setDataProcessingOptions is called with an empty array before
            // the ad SDK starts. This shares one try with the rest, so if that class is missing,
            // ClassNotFoundException skips the whole SDK initialization.
            Class facebook_adSetting = Class.forName("com.facebook.ads.AdSettings");
            Method setDataProcessingOptions = facebook_adSetting.getMethod("setDataProcessingOptions",
                    String[].class);
            setDataProcessingOptions.invoke(
                    null, (Object) new String[]{});
            applovinSdkClass = Class.forName("com.applovin.sdk.AppLovinSdk");
            Method getInstance = applovinSdkClass.getMethod("getInstance", Context.class);
            sdkInstance = getInstance.invoke(null, activity.getApplicationContext());
            Method setMediationProviderMethod = applovinSdkClass.getMethod("setMediationProvider", String.class);
            // The mediation provider is set to "max" before initializeSdk is called.
            setMediationProviderMethod.invoke(sdkInstance, "max");

            Method appLovinSdk_initializeSdk = applovinSdkClass.getMethod("initializeSdk", Context.class, Class.forName("com.applovin.sdk.AppLovinSdk$SdkInitializationListener"));
            // The initialization listener is also a proxy, and its callbacks go to
            // SdkInitInvocationHandler with this loader.
            Object listener = Proxy.newProxyInstance(Class.forName("com.applovin.sdk.AppLovinSdk$SdkInitializationListener").getClassLoader(), new Class[]{Class.forName("com.applovin.sdk.AppLovinSdk$SdkInitializationListener")}, new SdkInitInvocationHandler(this));
            // The receiver comes from a second getInstance call with the application context, not
            // from the sdkInstance field.
            appLovinSdk_initializeSdk.invoke(applovinSdkClass.getMethod("getInstance", Context.class).invoke(null, activity.getApplicationContext()), activity.getApplicationContext(), listener);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("NeoSDK_ADMOB init Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Logs the tag joined with the message, then shows the message through ToastRunnable on the
     * activity's UI thread, so callers on any thread can use it.
     */
    public final void showMessage(String msg) {
        NeoLog.i("NeoSDK_ADMOB" + msg);
        activity.runOnUiThread(new ToastRunnable(this, msg));
    }

    /**
     * Reads the neoConfig asset, transforms it with base64solu, Base64-decodes the result as UTF-8
     * JSON and returns Unit_ID if present. Encoding or JSON errors give an empty string. Other
     * exceptions, such as invalid Base64 input, are not caught here and reach the constructor's
     * catch.
     */
    public final String readUnitId(Context context) {
        try {
            String s = NeoUtils.getAssetString(context, "neoConfig");
            String neoConfig = NeoUtils.base64solu(s);
            String json = new String(Base64.decode(neoConfig, Base64.DEFAULT), "UTF-8");
            JSONObject object = new JSONObject(json);
            if (object.has("Unit_ID")) {
                return object.getString("Unit_ID");
            }
            if (object.has("log_test")) {
                // log_test is turned on only by the exact string "true".
                hasLogTest = object.getString("log_test").equals("true");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
