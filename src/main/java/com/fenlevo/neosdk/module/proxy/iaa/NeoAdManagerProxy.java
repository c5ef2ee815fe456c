/*
 * Reaches an ad manager class by reflection, so ad features work when that class is on the
 * classpath and turn off quietly when it is not. The single instance looks up the class, its
 * getInstance singleton and five methods once, in the constructor, and isAvailable becomes true
 * only when every lookup succeeds. Each guarded ad call then checks, in order, the iaaOpen flag,
 * network connectivity (with a toast) and isAvailable before invoking the stored Method.
 * showRewardedAd also stores the client consume callback that the static iaaConsumeOrder later
 * uses, so a consume payload reaches the client only after showRewardedAd was given a non-null
 * callback.
 */
package com.fenlevo.neosdk.module.proxy.iaa;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.AdProductLCallBack;
import com.fenlevo.neosdk.callback.OnAdCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.LocalizedToast;
import app.ui.SdkInitializer;

import org.json.JSONObject;

public class NeoAdManagerProxy {

    private static final String TAG = "NeoAdManagerProxy";
    private static NeoAdManagerProxy instance;

    // Reflection - related objects
    private Object neoAdManagerInstance;
    private Method adInitMethod;
    private OnClientConsumeCallBack mOnClientConsumeCallBack;
    private Method getAdProductListMethod;
    private Method showRewardedAdMethod;
    private Method isReadyMethod;
    private Method showMediationDebugger;
    /**
     * Set only at the end of the constructor's try block; if any lookup throws, the Method fields
     * after it stay null and this stays false, which keeps every guarded call away from a null
     * Method.
     */
    private boolean isAvailable = false;
    public static boolean isTest = false;
    /**
     * Starts true and is replaced only by init, after its adInit attempt; the early guard returns
     * in init leave it unchanged.
     */
    public static boolean userEarnedAd = true;

    private NeoAdManagerProxy() {
        try {
            // Reflectively load the NeoAdManager class
            Class<?> neoAdManagerClass = Class.forName("com.fenlevo.neosdk.iaa.NeoAdManager");

            // Get the singleton instance
            Method getInstanceMethod = neoAdManagerClass.getMethod("getInstance");
            // getInstance is static, so it is invoked with a null receiver.
            neoAdManagerInstance = getInstanceMethod.invoke(null);

            // Get all required instance methods
            adInitMethod = neoAdManagerClass.getMethod("adInit", Activity.class);
            getAdProductListMethod = neoAdManagerClass.getMethod("getAdProductList", AdProductLCallBack.class);
            showRewardedAdMethod = neoAdManagerClass.getMethod("showRewardedAd",
                    Activity.class, String.class, String.class, OnAdCallBack.class, OnClientConsumeCallBack.class);
            isReadyMethod = neoAdManagerClass.getMethod("isReady", String.class);
            showMediationDebugger = neoAdManagerClass.getMethod("showMediationDebugger", Activity.class);
            // Reached only when the class and all five methods resolved.
            isAvailable = true;
            NeoLog.d(TAG + "loaded successfully via reflection");
        } catch (ClassNotFoundException e) {
            NeoLog.w(TAG + " class not found, ad features are disabled");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            NeoLog.e(TAG + "Failed to initialize NeoAdManager via reflection: " + e.getMessage());
        }
    }
    public void destroyBanner() {
    }

    public void setBannerPosition(int position) {
    }

    public void showBanner(Activity activity, String placement) {
    }

    public void showInterstitialAd(Activity activity, String unitId, OnAdCallBack adCallBack) {
    }

    public static NeoAdManagerProxy getInstance() {
        // Created lazily on the first call, which is when the reflective lookups run.
        if (instance == null) {
            instance = new NeoAdManagerProxy();
        }
        return instance;
    }

    /**
     * Builds the consume payload. For example, orderId "A1" with a logged-in user and a null or
     * empty customData gives orderId "A1", the account, the gameId, from "iaa" and customData "".
     * The account is left out when no login info is returned, and any exception, including a JSON
     * error, is logged and swallowed.
     */
    public static void iaaConsumeOrder(Activity activity, String orderId, String customData) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(activity);
            if (user != null) {
                jsonObject.put("account", user.getAccount());
            }
            jsonObject.put("gameId", NeoData.getInstance().getGameId());
            jsonObject.put("from", "iaa");
            jsonObject.put("customData", TextUtils.isEmpty(customData) ? "" : customData);
            // Uses the callback stored by the most recent showRewardedAd; if none was stored, the
            // payload is built and dropped.
            if (getInstance().mOnClientConsumeCallBack != null) {
                getInstance().mOnClientConsumeCallBack.onClientConsume(jsonObject.toString());
            }
        } catch (Exception e) {
            NeoLog.e(TAG + "Failed to call iaaConsumeOrder: " + e);
        }
    }

    public void getAdProductList(AdProductLCallBack adProductLCallBack) {
        // On each early return the callback is never invoked, so the caller gets no answer at all.
        if (!SdkInitializer.getInstance().iaaOpen) {
            return;
        }
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            LocalizedToast.showToast("Neo_poor_network", NeoManager.getInstance().getContext());
            return;
        }
        if (!isAvailable) {
            NeoLog.d(TAG + "getAdProductList: NeoAdManager not available");
            return;
        }
        try {
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException and
            // are only logged.
            getAdProductListMethod.invoke(neoAdManagerInstance, adProductLCallBack);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e(TAG + "Failed to call getAdProductList: " + e.getMessage());
        }
    }

    public void init(Activity activity, boolean userEarnedAd) {
        if (!SdkInitializer.getInstance().iaaOpen) {
            return;
        }
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            LocalizedToast.showToast("Neo_poor_network", NeoManager.getInstance().getContext());
            return;
        }
        if (!isAvailable) {
            NeoLog.d(TAG + " adInit: NeoAdManager not available");
            return;
        }
        try {
            adInitMethod.invoke(neoAdManagerInstance, activity);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Log the detailed error
            NeoLog.e(TAG + "Failed to call adInit: " + e);
            // The wrapped cause holds the real failure from adInit, so it is logged on its own
            // line.
            if (e instanceof InvocationTargetException && ((InvocationTargetException) e).getCause() != null) {
                NeoLog.e(TAG + "Caused by: " + ((InvocationTargetException) e).getCause().toString());
            }
        }
        // Runs even when adInit threw, since the catch does not return.
        NeoAdManagerProxy.userEarnedAd = userEarnedAd;
    }

    public boolean isReady(String placement) {
        if (!SdkInitializer.getInstance().iaaOpen) {
            // Each failing guard and each invocation error yields false, so callers cannot tell
            // "not ready" from "unavailable".
            return false;
        }
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            LocalizedToast.showToast("Neo_poor_network", NeoManager.getInstance().getContext());
            return false;
        }
        if (!isAvailable) {
            // If the class is not available, return false directly
            NeoLog.d(TAG + "isReady: NeoAdManager not available, return false");
            return false;
        }
        try {
            // The cast unboxes the Boolean that the reflective call returns.
            return (boolean) isReadyMethod.invoke(neoAdManagerInstance, placement);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e(TAG + "Failed to call isReady: " + e.getMessage());
            return false;
        }
    }

    public void showMediationDebugger(Activity activity) {
        if (!SdkInitializer.getInstance().iaaOpen) {
            return;
        }
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            LocalizedToast.showToast("Neo_poor_network", NeoManager.getInstance().getContext());
            return;
        }
        if (!isAvailable) {
            NeoLog.d(TAG + "showMediationDebugger: NeoAdManager not available");
            return;
        }
        try {
            showMediationDebugger.invoke(neoAdManagerInstance, activity);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e(TAG + "Failed to call showMediationDebugger: " + e.getMessage());
        }
    }

    public void showRewardedAd(Activity activity, String adParamInfo, String placement, OnAdCallBack callback,
                               OnClientConsumeCallBack callBack) {
        // Stored before any guard, so the callback is kept even when the ad is not shown, and it
        // still receives later consume payloads.
        this.mOnClientConsumeCallBack = callBack;
        if (!SdkInitializer.getInstance().iaaOpen) {
            return;
        }
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            LocalizedToast.showToast("Neo_poor_network", NeoManager.getInstance().getContext());
            return;
        }
        if (!isAvailable) {
            NeoLog.d(TAG + "showRewardedAd: NeoAdManager not available");
            return;
        }
        // A true result from this check ends the call as a too-quick repeat, as its log line says.
        if (NeoUtils.onCheck("showAd",
                activity, false)) {
            NeoLog.d("show ad so fast");
            return;
        }
        try {
            // Both callbacks are passed straight through; the consume one is also kept in
            // mOnClientConsumeCallBack.
            showRewardedAdMethod.invoke(neoAdManagerInstance, activity, adParamInfo, placement, callback, callBack);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Log the detailed error
            e.printStackTrace();
            NeoLog.e(TAG + "Failed to call adInit: " + e);
            if (e instanceof InvocationTargetException && ((InvocationTargetException) e).getCause() != null) {
                NeoLog.e(TAG + "Caused by: " + ((InvocationTargetException) e).getCause().toString());
            }
        }
    }

}
