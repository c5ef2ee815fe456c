/*
 * Singleton that forwards app lifecycle, in-app events and ad revenue to Facebook, Firebase and
 * Adjust. activateApplication reads three resource flags once and initializes Facebook and Adjust.
 * Those flags gate every later method, so calls made before it reach no platform. activateActivity
 * then binds the Firebase Analytics instance and, with Adjust on, requests the FCM token. adEvent
 * sends each event to every platform that is enabled both globally and by the per-call map. Cached
 * activation events are renamed and held back from Adjust during a cooldown.
 */
package com.fenlevo.neosdk.openadsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;

import java.util.Map;

import app.ui.AdjustManager;
import app.ui.FirebaseAnalyticsTask;
import app.ui.SharedStore;
import app.ui.FcmTokenListener;
import app.ui.AnalyticsHolder;
import app.ui.PushNotifier;
import app.ui.ResourceStringLookup;

import org.json.JSONObject;

public class OpenAdSdk {
    /**
     * 保护机制的用户关键事件名
     */
	public static final String PROTECT_EVENT_NAME = "dc_activation_log";
	public static final String CACHE_TRIGGER = "dc_enter_game";
	/**
     * 缓存的关键事件名，上报时映射为 PROTECT_EVENT_NAME
     */
	public static final String CACHE_EVENT_NAME = "dc_activation_cache_log";
    /**
     * 付费事件名
     */
	public static final String PURCHASE_EVENT_NAME = "Purchase";

    /**
     * Created on the first getInstance call and kept for the process lifetime.
     */
    private static OpenAdSdk mInstance;
    /**
     * The three platform flags stay false until activateApplication sets them from resource
     * strings.
     */
    private boolean isFirebase = false;
    private boolean isFacebook = false;
    private boolean isAdjust = false;
    /**
     * Makes activateApplication run its body only once, even if called again.
     */
    private boolean hasLoadData = false;

    private OpenAdSdk() {
    }

    public static OpenAdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new OpenAdSdk();
        }
        return mInstance;
    }

    /**
     * Always returns an empty string. The adid request is handed to AdjustManager with back.
     */
    public String getAdid(VIPLevelCallBack back) {
        AdjustManager.getInstance().getAdid(back);
        return "";
    }

    /**
     * Each platform runs independently. Firebase gets two impression events with the same bundle
     * plus a batched total. Adjust gets one ad-revenue record under the applovin_max_sdk source.
     * Revenue is treated as USD.
     */
    public void onAdRevenuePaid(double revenue, String networkName, String adFormat, String adUnitName, String placement, Context context) {
        if(isFirebase){
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder firebaseImpl = AnalyticsHolder.instance;
            NeoLog.i("firebase,onAdRevenuePaid", "FirebaseImpl onAdRevenuePaid in!", "");
            // The preferences file and its key share one name. The cached total is a float, so
            // sums are narrowed to float precision.
            SharedPreferences sharedPreferences = context.getApplicationContext()
                    .getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (firebaseImpl.firebaseAnalytics == null) {
                firebaseImpl.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", networkName);
            bundle.putString("ad_format", adFormat);
            bundle.putString("ad_unit_name", adUnitName);
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            firebaseImpl.firebaseAnalytics.logEvent("ad_impression", bundle);
            firebaseImpl.firebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle);
            // 累计广告收入，达到 0.01 后上报并清零
            float cachedRevenue = (float) (sharedPreferences.getFloat("TaichiTroasCache", 0.0F) + revenue);
            // Worked numbers: cached 0.004 plus revenue 0.003 gives 0.007, which is stored. The
            // next call with revenue 0.005 gives about 0.012, which is at least 0.01, so
            // Total_Ads_Revenue_001 is logged with that value and the cache resets to 0.
            double totalRevenue = cachedRevenue;
            if (totalRevenue >= 0.01) {
                Bundle totalBundle = new Bundle();
                totalBundle.putDouble("value", totalRevenue);
                totalBundle.putString("currency", "USD");
                firebaseImpl.firebaseAnalytics.logEvent("Total_Ads_Revenue_001", totalBundle);
                editor.putFloat("TaichiTroasCache", 0.0F);
            } else {
                editor.putFloat("TaichiTroasCache", cachedRevenue);
            }
            // commit writes synchronously on the calling thread; either the reset or the new
            // partial total is persisted.
            editor.commit();
        }
        if(isAdjust){
            AdjustManager.getInstance();
            NeoLog.i("adjust,onAdRevenuePaid", "adjust onAdRevenuePaid in!", "");
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adRevenue.setRevenue(revenue, "USD");
            adRevenue.setAdRevenueNetwork(networkName);
            adRevenue.setAdRevenueUnit(adUnitName);
            adRevenue.setAdRevenuePlacement(placement);
            Adjust.trackAdRevenue(adRevenue);
        }
    }

    /**
     * Maps the host's stop to Adjust.onPause. Failures are printed and swallowed, and nothing
     * happens when Adjust is disabled.
     */
    public void onStop(){
        if(isAdjust){
            AdjustManager.getInstance();
            try {
                NeoLog.i("adjuctonStop", "Adjust  onStop!", "");
                Adjust.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Maps the host's start to Adjust.onResume, with the same guard and error handling as onStop.
     */
    public void onStart(){
        if(isAdjust){
            AdjustManager.getInstance();
            try {
                NeoLog.i("adjuctonStart", "Adjust  onStart!", "");
                Adjust.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    // 缓存事件在上次上报后的冷却期内不发送
    private boolean isInCool(String e, String t) {
    	// The window lasts while the last upload time from getBaUploadTime plus 172800 exceeds
    	// NeoUtils.getTimes(false), in the units both of them use. Any other event name is never
    	// in cooldown.
    	if (CACHE_EVENT_NAME.equals(e)) {
    		return NeoPreferencesUtils.getBaUploadTime() + 172800 > NeoUtils.getTimes(false);
    	} else {
    		return false;
    	}
    }
    
    /**
     * Maps the cache event name to the protect name and leaves every other name unchanged. For
     * example, dc_activation_cache_log becomes dc_activation_log.
     */
    private String getEventName(String originEventName) {
    	String eventName;
    	if (CACHE_EVENT_NAME.equals(originEventName)) {
    		eventName = PROTECT_EVENT_NAME;
    	} else {
    		eventName = originEventName;
    	}
    	return eventName;
    }

	/**
	 * A platform receives the event only when its global flag is set and openAdMap holds exactly
	 * the string "true" under its key. Facebook and Firebase use the renamed event and ignore the
	 * cooldown. Only the Adjust branch is skipped while a cached event is in its cooldown.
	 */
	public void adEvent(Activity context, Map<String, String> openAdMap, String eventName, Map<String, String> extraInfo) {
    	Boolean fireb = "true".equals(openAdMap.get("firebase"));
    	Boolean facebook = "true".equals(openAdMap.get("facebook"));
    	Boolean adjust = "true".equals(openAdMap.get("adjust"));
    	String triggerStr = "";
    	// The trigger comes from the neo_reserved_trigger field of the JSON in extraInfo's data
    	// entry. Any failure, such as null extraInfo, a missing entry or bad JSON, leaves it
    	// empty. It is then used only in logging and the cooldown call.
    	try {
    		String data = extraInfo.get("data");
    		JSONObject jsonObj = new JSONObject(data);
    		triggerStr = jsonObj.getString("neo_reserved_trigger");
    	} catch (Exception e) {
    		
    	}
    	String realEventName = getEventName(eventName);

        if(openAdMap.get("firebase") == null){
            fireb = false;
        }
        if(openAdMap.get("facebook") == null){
            facebook = false;
        }
        if(openAdMap.get("adjust") == null){
            adjust = false;
        }
        if(isFacebook && facebook){
            if (SharedStore.instance == null) {
                SharedStore.instance = new SharedStore();
            }
            NeoLog.i("fbadevent", "FacebookImpl adEvent in!", "");
            try {
                // With null extraInfo the event goes out without parameters. Otherwise every entry
                // is copied as a string parameter.
                if (extraInfo == null) {
                    AppEventsLogger.newLogger(context).logEvent(realEventName);
                    NeoLog.i("fbadevent", "adEvent: params is null, event:", realEventName);
                } else {
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    AppEventsLogger.newLogger(context).logEvent(realEventName, bundle);
                    NeoLog.i("fbadevent", "adEvent:", realEventName);
                }
            } catch (Exception e) {
                NeoLog.e("fbadevent", "FacebookImpl adEvent Exception:", e);
            }
        }
        if(isFirebase && fireb){
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder firebaseImpl = AnalyticsHolder.instance;
            NeoLog.i("firebase,adEvent", "FirebaseImpl adEvent in!", "");
            if (firebaseImpl.firebaseAnalytics == null) {
                firebaseImpl.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
            // If extraInfo is null, or its data entry is missing or not a JSON object, an
            // exception is thrown here and caught below. In that case Firebase receives nothing
            // for this event.
            try {
                String data = extraInfo.get("data");
                JSONObject dataObj = new JSONObject(data);
                // getString throws when price or price_currency_code is absent. That ends in the
                // catch rather than the else branch. For example, data
                // {"price":"4.99","price_currency_code":"USD"} logs purchase with value 4.99 and
                // currency USD.
                if (PURCHASE_EVENT_NAME.equals(realEventName) && !TextUtils.isEmpty(dataObj.getString("price"))
                        && !TextUtils.isEmpty(dataObj.getString("price_currency_code"))) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("value", Double.parseDouble(dataObj.getString("price")));
                    bundle.putString("currency", dataObj.getString("price_currency_code"));
                    firebaseImpl.firebaseAnalytics.logEvent("purchase", bundle);
                    NeoLog.i("firebase,adEvent", "PURCHASE adEvent:", realEventName);
                } else {
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    firebaseImpl.firebaseAnalytics.logEvent(realEventName, bundle);
                    NeoLog.i("firebase,adEvent", "adEvent:", realEventName);
                }
            } catch (Exception e) {
                NeoLog.e("firebase,adEvent", "FirebaseImpl adEvent Exception:", e);
            }
        }
        // The original name is checked, so only dc_activation_cache_log can be in cooldown. Its
        // renamed form is still sent to Facebook and Firebase.
        if (!isInCool(eventName, triggerStr)) {
	        if(isAdjust && adjust){
	            NeoLog.d("not coolinge:"+eventName+" t:"+triggerStr);
	            AdjustManager.getInstance();
	            NeoLog.i("adjustAdevent", "AdJustImpl adEvent in !", "");
	            try {
	                // The Adjust event token is the value stored in extraInfo under the renamed
	                // event name. For a protect event with no such value, the cache name's entry
	                // is used instead. For example, dc_activation_cache_log looks up
	                // dc_activation_log first, then dc_activation_cache_log.
	                String adjustToken = extraInfo.get(realEventName);
	                // Purchase events are not sent to Adjust from this method, and the push-token
	                // step below is skipped for them.
	                if (PURCHASE_EVENT_NAME.equals(realEventName)) {
	                    NeoLog.i("adjustAdevent : AdJustImpl adEven is " + realEventName + ", return");
	                } else {
	                    if (PROTECT_EVENT_NAME.equals(realEventName) && TextUtils.isEmpty(adjustToken)) {
	                        adjustToken = extraInfo.get(CACHE_EVENT_NAME);
	                    }
	                    // An empty token sends no Adjust event, but the push token is still passed
	                    // on below.
	                    if (!TextUtils.isEmpty(adjustToken)) {
	                        AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
	                        // Every extraInfo entry becomes an Adjust callback parameter.
	                        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
	                            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
	                        }
	                        String sendTrigger;
	                        try {
	                            String data = extraInfo.get("data");
	                            sendTrigger = new JSONObject(data).getString("neo_reserved_trigger");
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                            sendTrigger = null;
	                        }
	                        NeoLog.d("send: e:" + realEventName + "   t:" + sendTrigger);
	                        // The send itself runs off the calling thread. FirebaseAnalyticsTask
	                        // receives the built event, the extras and the renamed event name.
	                        ThreadUtil.runInSubThread(new FirebaseAnalyticsTask(context, adjustEvent, (Map) extraInfo, realEventName));
	                    }
	                    NeoLog.i("adjustAdevent", "adEvent end:" + realEventName, "");
	                    try {
	                        // The push token is given to Adjust on every non-purchase Adjust
	                        // event, but only when FirebaseApp initializes and PushNotifier has a
	                        // non-empty id.
	                        if (FirebaseApp.initializeApp(context) != null) {
	                            String pushToken = PushNotifier.getInstance().getPushId();
	                            if (!TextUtils.isEmpty(pushToken)) {
	                                Adjust.setPushToken(pushToken, context);
	                            }
	                        }
	                    } catch (Exception e) {
	                        StackTraceElement[] stackTrace = e.getStackTrace();
	                        for (StackTraceElement element : stackTrace) {
	                            NeoLog.i("adjustAdevent", "AdJustImpl adEvent Exception:", element.toString());
	                        }
	                        NeoLog.e("adjustAdevent", " Adjust. setPushToken :", e);
	                    }
	                }
	            } catch (Throwable e) {
	                NeoLog.e("adjustAdevent", "AdJustImpl adEvent Exception:", e);
	            }
	        }
        } else {
        	NeoLog.d("coolinge:"+eventName+" t:"+triggerStr);
        }
    }

    /**
     * Must run before the other methods take effect. Each flag is true only for the exact resource
     * text "true".
     */
    public void activateApplication(Application application) {
        if(!hasLoadData){
            hasLoadData = true;
            isFacebook = ResourceStringLookup.getString2(application,"ad_facebook").equals("true");
            isFirebase = ResourceStringLookup.getString2(application,"ad_firebase").equals("true");
            isAdjust = ResourceStringLookup.getString2(application,"ad_adjust").equals("true");

            if(isFacebook){
                if (SharedStore.instance == null) {
                    SharedStore.instance = new SharedStore();
                }
                try {
                    // Facebook is initialized and the app activated only once, even across
                    // repeated process-level calls. Any failure is printed and leaves isFacebook
                    // set.
                    if (!FacebookSdk.isInitialized()) {
                        FacebookSdk.sdkInitialize(application);
                        AppEventsLogger.activateApp(application);
                    }
                    NeoLog.i("fbactivateApplication", " FacebookSdk init end!", "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if(isAdjust){
                AdjustManager.getInstance().initAdjust(application);
            }
        }
    }

    /**
     * Relies on flags set by activateApplication. Each call replaces the shared Firebase Analytics
     * instance with one built from this activity. With Adjust on, FcmTokenListener is attached to
     * the FCM token request once FirebaseApp initializes.
     */
    public void activateActivity(Activity activity) {
        if(isFirebase){
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder firebaseImpl = AnalyticsHolder.instance;
            firebaseImpl.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            NeoLog.i("fireBase,activateActivity", " Firebase init end!", "");
        }
        if(isAdjust){
            AdjustManager.getInstance();
            NeoLog.i("activateActivity", "Adjust FirebaseApp initializeApp!", "");
            try {
                if (FirebaseApp.initializeApp(activity) != null) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(activity));
                }
            } catch (Exception e) {
                NeoLog.e("activateActivity", "Adjust FirebaseApp Exception:", e);
            }
        }
    }
}
