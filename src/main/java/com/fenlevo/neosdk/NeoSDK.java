/*
 * Exposes the SDK to a game through one shared NeoSDK object that mostly forwards calls to
 * NeoManager, OpenAdSdk and NeoPlatform. Most methods log their entry with NeoLog.mI and, for
 * getters, log the result with NeoLog.mO before returning it. Many methods wrap the callback they
 * receive in a NeoSDKProxyInvocation proxy before passing it on; ping, isInMaintain, getAdidV5 and
 * a few others pass theirs through unwrapped. Startup runs through sdkApplicationCreate, which
 * decides whether the current process is the main one and runs the heavy initialisation only
 * there. The object itself keeps only a small amount of state: the values passed to initSDK, the
 * image-mode flag, the pay interceptor used by pay, and the folders used by downloadFile.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.BindCallBack;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.FileDownloadCallBack;
import com.fenlevo.neosdk.callback.FileUnzipCallback;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.callback.NeoMsgCountCallback;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.callback.OnAdCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.callback.PingCallBack;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.callback.SensitivecallBack;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoSDKProxyInvocation;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.datas.FileData;
import com.fenlevo.neosdk.intercept.PayIntercept;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.openadsdk.OpenAdSdk;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ui.SdkInitializer;
import app.ui.CrashHandler;
import app.ui.UploadState;

import org.json.JSONObject;

/**
 * Single shared instance whose fields hold only what the game sets directly (init arguments, image
 * mode, download and unzip folders, pay interceptor); everything else lives in the managers it
 * calls.
 */
public class NeoSDK {
    /**
     * Created lazily by the first getInstance call and then returned for the rest of the process.
     */
    private static NeoSDK neoSDK;
    /**
     * Set to true by onResume; nothing in this class sets it back to false.
     */
    public static boolean callResume;
    /**
     * Environment string given to initSDK, stored exactly as passed.
     */
    private String isTest;
    private String gameVersion;
    /**
     * Stays false until initSDK computes it from ResUtil.getImgMode; isOlgImgMode returns it.
     */
    private boolean olgImgMode = false;
    /**
     * When null, downloadFile saves into the app's files folder instead; set through
     * setDownloadDir.
     */
    private String downloadDir;
    /**
     * When null, downloadFile unzips into the app's files folder instead; set through setUnZipDir.
     */
    private String unZipDir;
    private boolean showUserCenter = true;

    /**
     * Private so that the only way to get an instance is getInstance.
     */
    private NeoSDK() {}

    public static NeoSDK getInstance() {
        if (neoSDK == null) {
            neoSDK = new NeoSDK();
        }
        return neoSDK;
    }

    /**
     * Same work as sdkApplicationCreate and the deprecated applicitiononCreate; all three end in
     * the same method.
     */
    public void applicationCreate(Application application) {
        sdkApplicationCreate(application);
    }

    /**
     * Runs in every process of the app, so it first finds the current process name and then limits
     * the main initialisation to the main process, while the crash handler and the lifecycle
     * tracker apply to all processes.
     */
    public void sdkApplicationCreate(Application application) {
        // Keeps the application context rather than an activity, so the static reference outlives
        // any single screen.
        ContextUtil.context = application.getApplicationContext();
        // The null check installs the crash handler only once per process, so a second startup
        // call keeps the first handler as the default uncaught exception handler.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler(application);
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
        }
        // Empty string when the process cannot be found by its pid; see getProcessName.
        String processName = getProcessName(application, android.os.Process.myPid());

        // WebView.setDataDirectorySuffix exists from Android 9 on and gives each process its own
        // WebView data folder; it throws IllegalStateException once WebView is already in use in
        // this process, and that case is ignored here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android  9
            if (!TextUtils.isEmpty(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {
                    //nothing to do here
                }
            }
        }

        // Main-process rule, traced: with "processName" configured as "game", "com.x:game" counts
        // as main and "com.x:push" does not, while any name without ':' counts as main; with
        // nothing configured only names without ':' count, so "com.x" is main and "com.x:remote"
        // is not. An empty name from a failed lookup has no ':' and is treated as main.
        String mainProcess = ResUtil.getInstance(application).getString("processName");
        boolean isMainProcess;
        if (!TextUtils.isEmpty(mainProcess)) {
            if (processName.contains(":")) {
                isMainProcess = processName.contains(mainProcess);
            } else {
                isMainProcess = true;
            }
        } else {
            isMainProcess = !processName.contains(":");
        }

        // Everything in this block is skipped in secondary processes, so logging, the ad SDK, the
        // device upload and the init tasks start only once per app.
        if (isMainProcess) {
            // Runs on a background thread, so startup does not wait for it.
            ThreadUtil.runInSubThread(new UserAgentTask());

            // The native setup runs only when some other code has already set fooTool.
            if (FoolToolInstances.fooTool != null)
                FoolToolInstances.fooTool.initSo(application);

            // NeoLog is set up here, ahead of the first NeoLog.mI call in this block.
            NeoLog.init(application);

            NeoManager.getInstance().applicitiononCreate(application);
            OpenAdSdk.getInstance().activateApplication(application);
            NeoLog.mI("neosdk_install_open", "");
            // The device upload happens only while the stored UDP switch preference is on.
            if (NeoPreferencesUtils.getUdpSwitch()) {
                NeoUtils.uploadDevice();
            }
            // The catch covers only a failure to schedule InitTask; an exception thrown inside the
            // task happens on the other thread and is not caught here.
            try {
                ThreadUtil.runInSubThread(new InitTask());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("okhttp", "preload okhttp header error");
            }
        }

        // Registered in every process, main or not.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    /**
     * Walks the running app processes and returns the name whose pid matches; returns "" when the
     * list is null, no entry matches, or the lookup throws.
     */
    private static String getProcessName(Context context, int pid) {
        String processName = "";
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            if (l == null) {
                return processName;
            }
            for (ActivityManager.RunningAppProcessInfo info : l) {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    @Deprecated
    public void applicitiononCreate(Application application) {
        sdkApplicationCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        NeoLog.mI("onConfigurationChanged", "");
        NeoManager.getInstance().onConfigurationChanged(application, newConfig);
    }

    /**
     * Hands the activity to the ad SDK; adEvent passes its maps through to the same SDK.
     */
    public void adInit(Activity act){
        NeoLog.mI("adInit", "");
        OpenAdSdk.getInstance().activateActivity(act);
    }

    public void adEvent(Activity act, Map<String,String> mapConfig,String config,Map<String,String> map){
        NeoLog.mI("adEvent","", String.valueOf(mapConfig),config,String.valueOf(map));
        OpenAdSdk.getInstance().adEvent(act, mapConfig, config, map);
    }

    /**
     * NeoManager.login runs directly when called on the main thread; from any other thread it is
     * posted as LoginTask, so this method returns before the login has started.
     */
    public void login() {
        NeoLog.mI("neosdk_login_call", "");
        if(ThreadUtil.isMainThread()) {
            NeoManager.getInstance().login();
        } else {
            ThreadUtil.runInUiThread(new LoginTask());
        }
    }

    /**
     * Stores env and version, wraps the callback so that NeoManager only ever sees the proxy,
     * starts NeoManager initialisation, and only then computes olgImgMode, so isOlgImgMode reports
     * false until this method has run.
     */
    public void initSDK(Activity context, String env, String version, InitCallBack initCall) {
        NeoLog.i("com.android.billingclient version=8.1.0");
        isTest = env;
        gameVersion = version;
        initCall = (InitCallBack) new NeoSDKProxyInvocation(initCall).getProxy();
        NeoManager.getInstance().initSDK(context, env, version, initCall);
        NeoLog.mI("neosdk_init_call", "");
        olgImgMode = ResUtil.getImgMode(context, "fenlevo/img/back");
    }

    public String getDeviceId(Activity context) {
        NeoLog.mI("getDeviceId", "");
        String deviceId = NeoManager.getInstance().getDeviceId(context);
        NeoLog.mO("getDeviceId", "", deviceId);
        return deviceId;
    }

    public String getDeviceName() {
        NeoLog.mI("getDeviceName", "");
        String deviceName = NeoManager.getInstance().getDeviceName();
        NeoLog.mO("getDeviceName", "", deviceName);
        return deviceName;
    }

    /**
     * Calls getAdid with a null callback and returns whatever it gives back at once; the result
     * log records a fixed note instead of the value. getAdidV5 is the callback form.
     */
    public String getAdid() {
        NeoLog.mI("getAdid", "");
        String adid = OpenAdSdk.getInstance().getAdid(null);
        NeoLog.mO("getAdid", "", "new version need use getAdidCall");
        return adid;
    }

    /**
     * Passes the callback straight to the ad SDK, with no logging and no proxy.
     */
    public void getAdidV5(VIPLevelCallBack callBack) {
        OpenAdSdk.getInstance().getAdid(callBack);
    }

    public String getSystemName() {
        NeoLog.mI("getSystemName", "");
        String systemName = NeoManager.getInstance().getSystemName();
        NeoLog.mO("getSystemName", "", String.valueOf(systemName));
        return systemName;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.mI("onActivityResult", "", String.valueOf(requestCode), String.valueOf(resultCode));
        NeoManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routing, traced: when NeoUtils.isTransfer("pay") is true, NeoManager.pay runs even if an
     * interceptor is set; when it is false, a non-null payIntercept receives the map instead and
     * NeoManager.pay is not called; with no interceptor NeoManager.pay runs. The map must be
     * non-null because it is logged with toString first.
     */
    public void pay(Map<String, String> map) {
        NeoLog.mI("pay", "", map.toString());
        NeoUtils.logOnClick("neosdk_pay_call", 0);
        if(NeoUtils.isTransfer("pay")) {
            NeoManager.getInstance().pay(map);
        } else {
            if (payIntercept != null) {
                payIntercept.pay(map);
            } else {
                NeoManager.getInstance().pay(map);
            }
        }

    }

    public int getBatteryPct() {
        NeoLog.mI("getBatteryPct", "");
        int batteryPct = NeoManager.getInstance().getBatteryPct();
        NeoLog.mO("getBatteryPct", "", String.valueOf(batteryPct));
        return batteryPct;
    }

    public String getOpId() {
        NeoLog.mI("getOpId", "");
        String opId = NeoManager.getInstance().getOpId();
        NeoLog.mO("getOpId", "", String.valueOf(opId));
        return opId;
    }

    public void copyString(String string) {
        NeoLog.mI("copyString", "", string);
        NeoManager.getInstance().copyString(string);
    }

    /**
     * Does nothing when hasUserCenter is false; otherwise the closeUc flag picks between
     * NeoManager.userCenter and openUserCenter.
     */
    public void userCenter() {
        NeoLog.mI("userCenter", "");
        if (NeoManager.getInstance().hasUserCenter()) {
            if(UploadState.getInstance().closeUc) {
                NeoManager.getInstance().userCenter();
            } else {
                NeoManager.getInstance().openUserCenter();
            }
        }
    }

    public void logOnClick() {
        NeoLog.mI("logOnClick", "");
        NeoManager.getInstance().logOnClick();
    }

    /**
     * Asks NeoManager twice, once for the log and once for the return value, so the logged and
     * returned values come from separate calls; hasUserCenter, hasBindEmail, hasNeoCoins,
     * hasUpgrade and hasUserRating follow the same pattern.
     */
    public boolean hasSupport() {
        NeoLog.mI("hasSupport", "");
        NeoLog.mO("hasSupport", "", String.valueOf(NeoManager.getInstance().hasSupport()));
        return NeoManager.getInstance().hasSupport();
    }

    /**
     * Silently does nothing when support is not available; upgrade, userRating and bindEmail use
     * the same guard pattern.
     */
    public void openSupport() {
        NeoLog.mI("openSupport", "");
        if (NeoManager.getInstance().hasSupport()) {
            NeoManager.getInstance().openSupport();
        }
    }

    public boolean hasUserCenter() {
        NeoLog.mI("hasUserCenter", "");
        NeoLog.mO("hasUserCenter", "", String.valueOf(NeoManager.getInstance().hasUserCenter()));
        return NeoManager.getInstance().hasUserCenter();
    }

    public boolean hasBindEmail() {
        NeoLog.mI("hasBindEmail", "");
        NeoLog.mO("hasBindEmail", "", String.valueOf(NeoManager.getInstance().hasBindEmail()));
        return NeoManager.getInstance().hasBindEmail();
    }

    /**
     * Always uses bind type 3; bind(int) lets the caller choose the type.
     */
    public void bindEmail() {
        NeoLog.mI("bindEmail", "");
        if (NeoManager.getInstance().hasBindEmail()) {
            NeoManager.getInstance().bindEmail(3);
        }
    }

    public boolean hasNeoCoins() {
        NeoLog.mI("hasNeoCoins", "");
        NeoLog.mO("hasNeoCoins", "", String.valueOf(NeoManager.getInstance().hasNeoCoins()));
        return NeoManager.getInstance().hasNeoCoins();
    }

    /**
     * Needs both SdkInitializer to report the SDK as enabled and hasNeoCoins to be true; if either
     * fails the call has no effect and nothing tells the caller.
     */
    public void openRechargeNeoCoin(Activity context) {
        NeoLog.mI("openRechargeNeoCoin", "", "");
        if (SdkInitializer.getInstance().isSdkEnabled()) {
            if (NeoManager.getInstance().hasNeoCoins()) {
                NeoManager.getInstance().openRechargeNeoCoin(context, true);
            }
        }
    }

    public boolean hasUpgrade() {
        NeoLog.mI("hasUpgrade", "");
        NeoLog.mO("hasUpgrade", "", String.valueOf(NeoManager.getInstance().hasUpgrade()));
        return NeoManager.getInstance().hasUpgrade();
    }

    public void upgrade() {
        NeoLog.mI("upgrade", "");
        if (NeoManager.getInstance().hasUpgrade()) {
            NeoManager.getInstance().upgrade();
        }
    }

    public boolean isReview() {
        NeoLog.mI("isReview", "");
        boolean review = NeoManager.getInstance().isReview();
        NeoLog.mO("isReview", "", String.valueOf(review));
        return review;
    }

    public boolean hasUserRating() {
        NeoLog.mI("hasUserRating", "");
        NeoLog.mO("hasUserRating", "", String.valueOf(NeoManager.getInstance().hasUserRating()));
        return NeoManager.getInstance().hasUserRating();
    }

    public void userRating() {
        NeoLog.mI("userRating", "");
        if (NeoManager.getInstance().hasUserRating()) {
            NeoManager.getInstance().userRating();
        }
    }

    /**
     * Reads the test-server mode from NeoData rather than asking NeoManager.
     */
    public boolean isEditor() {
        NeoLog.mI("isEditor", "");
        boolean b = NeoData.getInstance().isTestServerMode();
        NeoLog.mO("isEditor", "", String.valueOf(b));
        return b;
    }

    public void openUrl(String url) {
        NeoLog.mI("openUrl", "", url);
        NeoManager.getInstance().openUrl(url);
    }

    public boolean openFBUrl(String fbUrl) {
        NeoLog.mI("openFBUrl", "", fbUrl);
        boolean b = NeoManager.getInstance().openFBUrl(fbUrl);
        NeoLog.mO("openFBUrl", "", String.valueOf(b));
        return b;
    }

    /**
     * Logs with NeoLog.i and skips the result log that the other open methods write.
     */
    public boolean openDiscordUrl(String discordUrl) {
        NeoLog.i("openDiscordUrl");
        return NeoManager.getInstance().openDiscordUrl(discordUrl);
    }

    public boolean openOutUrl(String url) {
        NeoLog.mI("openOutUrl", "", url);
        boolean b = NeoManager.getInstance().openOutUrl(url);
        NeoLog.mO("openOutUrl", "", String.valueOf(b));
        return b;
    }

    public void openMarket() {
        NeoManager.getInstance().openMarket();
    }

    public boolean contactUs() {
        NeoLog.mI("contactUs", "");
        boolean b = NeoManager.getInstance().contactUs();
        NeoLog.mO("contactUs", "", String.valueOf(b));
        return b;
    }

    /**
     * One of three text checks: this returns a boolean, sensitiveCheckSync returns a string, and
     * sensitiveCheckCallBack reports through a proxied callback.
     */
    public boolean sensitiveCheck(String text) {
        NeoLog.mI("sensitiveCheck", "", text);
        boolean b = NeoManager.getInstance().sensitiveCheck(text);
        NeoLog.mO("sensitiveCheck", "", String.valueOf(b));
        return b;
    }

    public String sensitiveCheckSync(String text) {
        NeoLog.mI("sensitiveCheckSync", "", text);
        String s = NeoManager.getInstance().sensitiveCheckSync(text);
        NeoLog.mO("sensitiveCheckSync", "", s);
        return s;
    }

    public void sensitiveCheckCallBack(String text, SensitivecallBack sensitiveCall) {
        NeoLog.mI("sensitiveCheckCallBack", "", text);
        sensitiveCall = (SensitivecallBack) new NeoSDKProxyInvocation(sensitiveCall).getProxy();
        NeoManager.getInstance().sensitiveCheckCallBack(text, sensitiveCall);
    }

    public void setLanguage(String lan) {
        NeoLog.mI("setLanguage", "", lan);
        NeoManager.getInstance().setLanguage(lan);
    }

    public JSONObject getUserInfo() {
        NeoLog.mI("getUserInfo", "");
        JSONObject userInfo = NeoManager.getInstance().getUserInfo();
        NeoLog.mO("getUserInfo", "", String.valueOf(userInfo));
        return userInfo;
    }

    public boolean isDarkMode(Context context) {
        NeoLog.mI("isDarkMode", "");
        boolean darkMode = NeoManager.getInstance().isDarkMode(context);
        NeoLog.mO("isDarkMode", "", String.valueOf(darkMode));
        return darkMode;
    }

    public String getGameId() {
        NeoLog.mI("getGameId", "");
        String gameId = NeoManager.getInstance().getGameId();
        NeoLog.mO("getGameId", "", String.valueOf(gameId));
        return gameId;
    }

    public String getLanguage() {
        NeoLog.mI("getLanguage", "");
        String language = NeoManager.getInstance().getLanguage();
        NeoLog.mO("getLanguage", "", language);
        return language;
    }

    public void orderConsume(String orderId) {
        NeoManager.getInstance().orderConsume(orderId);
    }

    public void getProductList() {
        NeoLog.mI("getProductList", "");
        NeoManager.getInstance().getProductList();
    }

    /**
     * The two baLogEvent overloads differ only in the extra parameter map, which is forwarded as
     * given.
     */
    public void baLogEvent(Activity ctx, String type, String key, int value, Map<String, String> param) {
        NeoLog.mI("baLogEvent", "", type, key, String.valueOf(value), String.valueOf(param));
        NeoManager.getInstance().baLogEvent(ctx, type, key, value, param);
    }

    public void baLogEvent(Activity ctx, String type, String key, int value) {
        NeoLog.mI("baLogEvent", "", type, key, String.valueOf(value));
        NeoManager.getInstance().baLogEvent(ctx, type, key, value);
    }

    /**
     * A null intent is ignored; otherwise NeoManager handles the link first and NeoPlatform
     * second, both with the same intent.
     */
    public void deepLink(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }

        NeoManager.getInstance().deepLink(activity, intent);
        NeoPlatform.getInstance().deepLink(intent);
    }

    public void getCommonJson(CommonJsonCallBack commonJsonCallBack) {
        NeoLog.mI("getCommonJson", "");
        NeoManager.getInstance().getCommonJson(commonJsonCallBack);
    }

    public void savePushData(int hour, String title, String message, long triggerAtMillis, int minute, int timeUnit, String tag) {
        NeoLog.mI("savePushData", "", String.valueOf(hour), String.valueOf(title), message, String.valueOf(triggerAtMillis), String.valueOf(minute), String.valueOf(timeUnit), String.valueOf(tag));
        NeoManager.getInstance().savePushData(hour, title, message, triggerAtMillis, minute, timeUnit, tag);
    }

    public void deletPushData() {
        NeoLog.mI("deletPushData", "");
        NeoManager.getInstance().deletPushData();
    }

    public void callQuestionnaire() {
        NeoLog.mI("callQuestionnaire", "");
        NeoManager.getInstance().callQuestionnaire();
    }

    public void exchangePhone() {
        NeoLog.mI("exchangePhone", "", "");
        NeoManager.getInstance().exchangePhone();
    }

    public void delAccount() {
        NeoLog.mI("delAccount", "", "");
        NeoManager.getInstance().delAccount();
    }

    public void refreshGameInfo() {
        NeoLog.mI("refreshGameInfo", "");
        NeoManager.getInstance().refreshGameInfo();
    }

    public void notificationPermission(Activity act) {
        NeoManager.getInstance().notificationPermission(act);
    }

    /**
     * The lock covers only creating the proxy and posting ServerViewTask; the view itself is built
     * later on the UI thread, so two calls can still show views one after the other.
     */
    public synchronized void showServerView(Activity act, String contentView, final NeoServerCallBack neoServerCallBack) {
        NeoLog.mI("showServerView", "", contentView);
        final NeoServerCallBack proxy = (NeoServerCallBack) new NeoSDKProxyInvocation(neoServerCallBack).getProxy();
        ThreadUtil.runInUiThread(new ServerViewTask(act, contentView, proxy));
    }

    /**
     * Expects NeoManager to return a non-null object, because toString is called on it for the log
     * before returning.
     */
    public JSONObject getInitData() {
        NeoLog.mI("getInitData", "");
        JSONObject initData = NeoManager.getInstance().getInitData();
        NeoLog.mO("getInitData", "", initData.toString());
        return initData;
    }

    public void setEventData(Map<String, Object> map) {
        NeoLog.mI("setEventData", String.valueOf(map));
        NeoManager.getInstance().setEventData(map);
    }

    public void attachBaseContext(Context context) {
        NeoLog.mI("attachBaseContext", "");
        NeoManager.getInstance().attachBaseContext(context);
    }

    public void otherFun(int funcId, Map<String, Object> hashMap) {
        NeoLog.mI("otherFun", "", String.valueOf(funcId), String.valueOf(hashMap));
        NeoManager.getInstance().otherFun(funcId, hashMap);
    }

    public void getClientIp(InfoCallBack infoCallBack) {
        NeoLog.mI("getClientIp", "");
        infoCallBack = (InfoCallBack) new NeoSDKProxyInvocation(infoCallBack).getProxy();
        NeoManager.getInstance().getClientIp(infoCallBack);
    }

    /**
     * Unlike most callback methods, the ping callback reaches NeoManager without a proxy.
     */
    public void ping(String host, String platform, final PingCallBack infoCallBack) {
        NeoLog.mI("ping", "");
        NeoManager.getInstance().ping(host, platform, infoCallBack);
    }

    public void getNoticeData(NoticeCallBack noticeCallBack) {
        NeoLog.mI("getNoticeData", "");
        noticeCallBack = (NoticeCallBack) new NeoSDKProxyInvocation(noticeCallBack).getProxy();
        NeoManager.getInstance().getNoticeData(noticeCallBack);
    }

    public void levelUp(String roleId, String roleLevel, String party, String gameExp, final ServersCallBack callBack) {
        NeoLog.mI("levelUp", "", roleId, roleLevel, party, gameExp);
        final ServersCallBack finalCallBack = (ServersCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().levelUp(roleId, roleLevel, party, gameExp, finalCallBack);
    }

    /**
     * Runs only when hasBindEmail is true and always passes 3; the two-argument overload goes to
     * claimRewardByUc instead.
     */
    public void claimReward(String experienceId) {
        NeoLog.mI("claimReward", "", experienceId);
        if (NeoManager.getInstance().hasBindEmail()) {
            NeoManager.getInstance().claimReward(experienceId, 3);
        }
    }

    /**
     * Passes its six strings to NeoManager in the same order they arrive.
     */
    public void getServersList(String channel, String gameId, String gameExp, String roleId, String platform, String type, ServersCallBack callBack) {
        NeoLog.mI("getServersList", "", channel, gameId, gameExp, roleId, platform, type);
        callBack = (ServersCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().getServersList(channel, gameId, gameExp, roleId, platform, type, callBack);
    }

    public void getRecommendServers(ServersCallBack callBack) {
        NeoLog.mI("getRecommendServers", "");
        callBack = (ServersCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().getRecommendServers(callBack);
    }

    public void enterServer(String serverId, String channel, EnterServersCallBack callBack) {
        NeoLog.mI("neosdk_enter_server_start", "", serverId, channel);
        callBack = (EnterServersCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().enterServer(serverId, channel, callBack);
    }

    public void getMyServerList(String userId, ServersCallBack callBack) {
        NeoLog.mI("getMyServerList", "", userId);
        final ServersCallBack finalCallBack = (ServersCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().getMyServerList(userId, finalCallBack);
    }

    public void operateServerData(String serverId, String operation, String content, OperateCallBack operateCallBack) {
        NeoLog.mI("operateServerData", "", serverId, operation, content);
        operateCallBack = (OperateCallBack) new NeoSDKProxyInvocation(operateCallBack).getProxy();
        NeoManager.getInstance().operateServerData(serverId, operation, content, operateCallBack);
    }

    public void beInviterCharge(InviteChargeCallBack callBack, String inviteId) {
        NeoLog.mI("beInviterCharge", "");
        callBack = (InviteChargeCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().beInviterCharge(callBack, inviteId);
    }

    public void inviterList(InvitePeopleCallBack callBack) {
        NeoLog.mI("inviterList", "");
        callBack = (InvitePeopleCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().inviterList(callBack);
    }

    /**
     * Uses the same NeoManager.getBindInfo as getBindInfo below, but with a RefreshBindCallback,
     * so the callback type decides which result the caller receives.
     */
    public void refreshBindInfo(String ddid, RefreshBindCallback refreshBindCallback) {
        NeoLog.mI("refreshBindInfo", "", ddid);
        refreshBindCallback = (RefreshBindCallback) new NeoSDKProxyInvocation(refreshBindCallback).getProxy();
        NeoManager.getInstance().getBindInfo(ddid, refreshBindCallback);
    }

    public void getBindInfo(String ddid, BindCallBack bindCallBack) {
        NeoLog.mI("getBindInfo", "", ddid);
        bindCallBack = (BindCallBack) new NeoSDKProxyInvocation(bindCallBack).getProxy();
        NeoManager.getInstance().getBindInfo(ddid, bindCallBack);
    }

    public void inviterAddData(String code, InviteCallBack callBack) {
        NeoLog.mI("inviterAddData", "", code);
        callBack = (InviteCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().inviterAddData(code, callBack);
    }

    public void inviterCharge(InviteChargeCallBack callBack, String data) {
        NeoLog.mI("inviterCharge", "");
        callBack = (InviteChargeCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().inviterCharge(callBack, data);
    }

    public void inviterDownloadUrl(InviteDownloadCallBack callBack) {
        NeoLog.mI("inviterDownloadUrl", "");
        callBack = (InviteDownloadCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().inviterDownloadUrl(callBack);
    }

    /**
     * Puts an empty string ahead of its own arguments, so NeoManager receives seven strings with
     * channel in the second position.
     */
    public void getServersList(String channel, String gameId, String gameExp, String name, String roleId, ServersCallBack callBack) {
        NeoLog.mI("getServersList", "", channel, gameId, gameExp, name, roleId);
        callBack = (ServersCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().getServersList("", channel, gameId, gameExp, name, roleId, callBack);
    }

    public void setUnityVersion(int version) {
        NeoManager.getInstance().setUnityVersion(version);
    }

    /**
     * Stops the ad SDK before pausing NeoManager; onResume does the reverse and also sets
     * callResume.
     */
    public void onPause() {
        NeoLog.mI("onPause", "");
        OpenAdSdk.getInstance().onStop();
        NeoManager.getInstance().onPause();
    }

    public void onResume() {
        NeoLog.mI("onResume", "");
        callResume = true;
        OpenAdSdk.getInstance().onStart();
        NeoManager.getInstance().onResume();
    }

    public void onDestroy() {
        NeoLog.mI("onDestroy", "");
        NeoManager.getInstance().onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NeoLog.mI("onRequestPermissionsResult", "", String.valueOf(requestCode), permissions.toString(), grantResults.toString());
        NeoManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openStrategeGuide() {
        NeoManager.getInstance().openStrategeGuide();
    }

    public boolean isOpenStrategeGuide() {
        return NeoManager.getInstance().isOpenStrategeGuide();
    }

    /**
     * Swaps the argument order for NeoManager, which takes the data map first and the resource id
     * second.
     */
    public void neoPay(int resId, Map<String, String> data) {
        NeoManager.getInstance().neoPay(data, resId);
    }

    public void goodsNotify(Map<String, String> params) {
        NeoLog.mI("goodsNotify", "");
        NeoManager.getInstance().goodsNotify(params);
    }

    public void checkGiftCode(String paramString) {
        NeoLog.mI("checkGiftCode", "", paramString);
        NeoManager.getInstance().checkGiftCode(paramString);
    }

    public void logout() {
        NeoLog.mI("logout", "");
        NeoManager.getInstance().logout();
    }

    public boolean isOlgImgMode() {
        return olgImgMode;
    }

    //获取推送消息数量
    public void getMsgCount(android.content.Context context, final NeoMsgCountCallback callback) {
        if (NeoManager.getInstance().hasUserCenter() && !NeoManager.getInstance().isReview()) {
            NeoLog.mI("getMsgCount", "", "");
            final NeoMsgCountCallback proxy = (NeoMsgCountCallback) new NeoSDKProxyInvocation(callback).getProxy();
            NeoManager.getInstance().getMsgCount(context, proxy);
        }
    }

    //界面打开消息页
    public void openMsgPage(android.content.Context context) {
        // The context argument is not used; this opens the user center without a page name.
        NeoLog.mI("openMsgPage", "", "");
        NeoManager.getInstance().openUserCenter();
    }

    public void openUserCenter(String page) {
        NeoManager.getInstance().openUserCenter(page);
    }

    /**
     * The interceptor only matters in pay, and only while NeoUtils.isTransfer("pay") is false;
     * passing null restores the default NeoManager route.
     */
    public void setPayIntercept(PayIntercept payIntercept) {
        NeoLog.log("setPayIntercept", "setPayIntercept");
        this.payIntercept = payIntercept;
        NeoLog.log("setPayIntercept", "setPayIntercept end");

    }

    /**
     * Package-private and null until setPayIntercept is called.
     */
    PayIntercept payIntercept;

    /**
     * Downloads each URL into the download folder (a URL that can't be fetched is left out), hands
     * the files to callBack, then unzips each ".zip" among them into the unzip folder and hands the
     * unzipped files to unzipCallback; both on the UI thread. The folders default to the app's files.
     */
    public void downloadFile(ArrayList<String> urls, FileDownloadCallBack callBack, FileUnzipCallback unzipCallback) {
        NeoLog.mI("downloadFile", "", String.valueOf(urls));
        // Both folders are fixed here on the calling thread, so changing them with setDownloadDir
        // or setUnZipDir after this call does not affect a download already running.
        File files = NeoManager.getInstance().getContext().getFilesDir();
        File downloadTo = downloadDir != null ? new File(downloadDir) : files;
        File unzipTo = unZipDir != null ? new File(unZipDir) : files;
        // Each call starts its own thread; both callbacks are posted back to the UI thread from
        // it.
        new Thread(() -> {
            ArrayList<FileData> downloaded = new ArrayList<>();
            for (String url : urls) {
                // The file name is the text after the last '/', so a URL ending in
                // /assets/pack.zip saves as pack.zip, while one ending in x.zip?v=2 keeps the
                // query in the name and is later not treated as a zip. Two URLs with the same last
                // part write to the same file.
                File file = new File(downloadTo, url.substring(url.lastIndexOf('/') + 1));
                try (InputStream in = new URL(url).openStream()) {
                    // The folder is created only after the stream opens, so a call where no URL
                    // opens creates no folder.
                    downloadTo.mkdirs();
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    downloaded.add(new FileData(url, file.getPath()));
                } catch (IOException e) {
                    NeoLog.e("downloadFile", "download failed: " + url, e);
                }
            }
            // The download result is posted before unzipping starts, so the game can receive it
            // while archives are still being extracted.
            ThreadUtil.runInUiThread(() -> callBack.download(downloaded));
            ArrayList<FileData> unzipped = new ArrayList<>();
            for (FileData zip : downloaded) {
                // The check is case-sensitive on the saved path, so a file ending in .ZIP is not
                // unzipped.
                if (!zip.path.endsWith(".zip")) {
                    continue;
                }
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.path))) {
                    for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                        File file = new File(unzipTo, entry.getName());
                        // An entry whose resolved path falls outside unzipTo, such as one named
                        // ../x, is skipped; the added separator keeps a sibling folder like files2
                        // from passing a prefix check against files.
                        if (!file.getCanonicalPath().startsWith(unzipTo.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Directory entries only create the folder and are not added to the result
                        // list.
                        if (entry.isDirectory()) {
                            file.mkdirs();
                            continue;
                        }
                        // An archive may list a file before, or without, an entry for its folder,
                        // so the parent is created here.
                        file.getParentFile().mkdirs();
                        // ZipInputStream signals end of stream at the end of the current entry, so
                        // the copy writes just this entry and leaves the stream open for the next
                        // one.
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        // Each extracted file is reported with the URL of the archive it came
                        // from.
                        unzipped.add(new FileData(zip.url, file.getPath()));
                    }
                } catch (IOException e) {
                    NeoLog.e("downloadFile", "unzip failed: " + zip.path, e);
                }
            }
            // Always posted, with an empty list when nothing was downloaded or no zip was found.
            ThreadUtil.runInUiThread(() -> unzipCallback.unzip(unzipped));
        }).start();
    }

    /**
     * Affects only downloadFile calls made after this; null goes back to the app files folder.
     */
    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setUnZipDir(String unZipDir) {
        this.unZipDir = unZipDir;
    }

    /**
     * Does nothing when hasBindEmail is false; the closeUc flag picks the direct bind flow or the
     * one through the user center.
     */
    public void bind(final int bindType) {
        NeoLog.mI("bind", "", String.valueOf(bindType));
        if (NeoManager.getInstance().hasBindEmail()) {
            if (UploadState.getInstance().closeUc) {
                NeoManager.getInstance().bindEmail(bindType);
            } else {
                NeoManager.getInstance().bindEmailByUserCenter(bindType);
            }
        }
    }

    /**
     * An empty string does nothing; otherwise the upload needs NeoUtils.getTimes(false) to be at
     * least 1800 and a Wi-Fi connection. Traced: 1200 logs the limit message, 1800 on Wi-Fi
     * uploads, 1800 off Wi-Fi logs the Wi-Fi message.
     */
    public void uploadLog(String str, boolean z) {
        NeoLog.mI("uploadLog", "", str);
        long times = NeoUtils.getTimes(false);
        if (!android.text.TextUtils.isEmpty(str)) {
            if (times < 1800L) {
                NeoLog.i("uploadLog file limit! plz late");
            } else if (NeoData.getInstance().isWifi()) {
                NeoManager.getInstance().uploadLog(str, z);
            } else {
                NeoLog.i("plz upload it on wifi");
            }
        }
    }

    /**
     * Same as the two-argument form with the flag set to true.
     */
    public void uploadLog(String str) {
        NeoLog.mI("uploadLog", "", "");
        uploadLog(str, true);
    }

    /**
     * The work goes through ThreadUtil.checkThread as a UserCenterAction rather than calling
     * NeoManager directly; the no-argument overload passes true.
     */
    public void switchAccout(boolean type) {
        NeoLog.mI("switchAccout", "", String.valueOf(type));
        ThreadUtil.checkThread(new UserCenterAction(type));
    }

    public void switchAccout() {
        NeoLog.mI("switchAccout", "");
        switchAccout(true);
    }

    public boolean isRewardedAdLoaded() {
        return NeoManager.getInstance().isRewardedAdLoaded();
    }

    /**
     * Forwards both callbacks without logging or proxies; setOnClientConsumeCallBack sets the
     * consume callback separately.
     */
    public void showRewarded(Activity context, String sceneId, String taskId, OnAdCallBack adCallback, OnClientConsumeCallBack clientCallback) {
        NeoManager.getInstance().showRewarded(context, sceneId, taskId, adCallback, clientCallback);

    }

    public void getVIPLevel(VIPLevelCallBack callBack) {
        NeoLog.mI("getVIPLevel", "");
        callBack = (VIPLevelCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().getVIPLevel(callBack);
    }

    public void setOnClientConsumeCallBack(OnClientConsumeCallBack callBack) {
        NeoManager.getInstance().setOnClientConsumeCallBack(callBack);
    }

    public void isInMaintain(InMaintainCallBack callBack) {
        NeoLog.mI("isInMaintain", "");
        NeoManager.getInstance().isInMaintain(callBack);
    }

    public void getTime(InfoCallBack infoCallBack) {
        NeoLog.mI("getTime", "");
        infoCallBack = (InfoCallBack) new NeoSDKProxyInvocation(infoCallBack).getProxy();
        NeoManager.getInstance().getTime(infoCallBack);
    }

    public void getTranslation(String text, String language, TranslationCallBack callBack) {
        NeoLog.mI("getTranslation", "", text, language);
        callBack = (TranslationCallBack) new NeoSDKProxyInvocation(callBack).getProxy();
        NeoManager.getInstance().getTranslation(text, language, callBack);
    }

    public void shareForThirdParty(int shareType, String content, String imageFile, NeoShareCallBack shareCallBack) {
        NeoLog.mI("shareForThirdParty", "", String.valueOf(shareType), content, imageFile);
        shareCallBack = (NeoShareCallBack) new NeoSDKProxyInvocation(shareCallBack).getProxy();
        NeoManager.getInstance().shareForThirdParty(shareType, content, imageFile, shareCallBack);
    }

    public void setContext(final Activity act) {
        NeoLog.mI("setContext", "");
        NeoManager.getInstance().setContext(act);
    }

    public void setServerData(String serverId, String serverName) {
        NeoLog.mI("setServerData", "", serverId, serverName);
        NeoManager.getInstance().setServerData(serverId, serverName);
    }

    public void getGoodsList(GoodsListCallBack goodsListCallBack) {
        NeoLog.mI("getGoodsList", "");
        goodsListCallBack = (GoodsListCallBack) new NeoSDKProxyInvocation(goodsListCallBack).getProxy();
        NeoManager.getInstance().getGoodsList(goodsListCallBack);
    }

    /**
     * Like the one-argument claimReward it needs hasBindEmail, but it sends the caller's number to
     * claimRewardByUc instead of a fixed 3.
     */
    public void claimReward(String experienceId, int ddid) {
        NeoLog.mI("claimReward", "", experienceId, String.valueOf(ddid));
        if (NeoManager.getInstance().hasBindEmail()) {
            NeoManager.getInstance().claimRewardByUc(experienceId, ddid);
        }
    }

    public void setNotificationTag(int openType, int day) {
        NeoManager.getInstance().setNotificationTag(openType, day);
    }

    /**
     * Forwards the five role values to NeoManager unchanged after logging them.
     */
    public void setRoleData(final String userId, final String userName, final String level,final String serverId,final String serverName) {
        NeoLog.mI("neosdk_set_role", "", userId, userName, level, serverId, serverName);
        NeoManager.getInstance().setRoleData(userId, userName, level, serverId, serverName);
    }
}
