/*
 * Drives the SDK start-up on Android: checkEnvAndInit checks the game config and the device, then
 * initSdk starts Play Integrity, payment, login and Firebase setup, registers a network watcher
 * and hands off to CheckUpdateTask on a worker thread. handleHotUpdate takes a server reply and
 * either starts a resource download, shows a due notice, or calls onInitSuccess. onInitSuccess
 * copies the init map into the public fields that callers read (payment, login, captcha, token and
 * log switches) and schedules follow-up tasks on the UI and worker threads; onInitFail reports
 * errors. getInstance returns one lazily created shared instance that holds this state.
 * getNoticeData and retryNotice fetch or reuse a cached notice, and the show*Url methods open an
 * optional page before continuing a callback.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.pay.PayManager;
import com.fenlevo.neosdk.module.proxy.NeoProxyCallManager;
import com.fenlevo.neosdk.module.proxy.iaa.NeoAdManagerProxy;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final public class SdkInitializer{
    /**
     * Set to true by onInitSuccess right after initData is stored; nothing in this class sets it
     * back to false.
     */
    public boolean initialized = false;
    /**
     * getNoticeData treats a non-empty value as a cached notice that it may hand back instead of
     * fetching; nothing in this class assigns it.
     */
    public String noticeData;
    /**
     * Stored by setOkCallBack; this class does not invoke it itself.
     */
    public NeoOKCallBack okCallBack;
    /**
     * handleHotUpdate stops considering hot updates once this reaches 3; this class only reads it.
     */
    public int hotUpdateRetries = 0;
    public int importCount;
    public int switchCount;
    public String returnText;
    public NeoPayDialog sdkConfig;
    public String initInfo;
    /**
     * Set in onInitSuccess from "paymentwall": open for "1", and also for "2" when
     * NeoData.isVnCoi() is true.
     */
    public boolean paymentwallOpen = false;
    /**
     * Set in onInitSuccess to whether "default_pay" equals "1"; it keeps its old value if an
     * earlier step in that block throws.
     */
    public boolean defaultPayEnabled = true;
    public String breakText = "";
    public static SdkInitializer instance;
    /**
     * The paymentwall_buff value from the init map, stored as its string form without parsing.
     */
    public String paymentwallBuff;
    /**
     * Parsed with Integer.valueOf from "is_reg_open" in onInitSuccess; a non-numeric value throws
     * and skips the rest of that settings block.
     */
    public int regOpenType = 1;
    public InitCallBack initCallBack;
    public String noticeUrl = "";
    /**
     * switchEnabled and switchActive are only changed together, by setLoginMode from the
     * neo_coin_switch value.
     */
    public boolean switchEnabled;
    public boolean mobileLoginEnabled = false;
    public boolean switchActive;
    public boolean regVerification = false;
    /**
     * The same map object passed to onInitSuccess, kept by reference, so the "google" entry
     * written later through getInstance().initData lands in this map when this is the shared
     * instance.
     */
    public Map initData;
    public static int retryCount;
    public int pendingCount;
    public boolean testFunctionOn = false;
    /**
     * For checkUpdateUrl, initUrl and loginUrl, an empty value makes the matching show*Url method
     * run its callback at once instead of loading a page.
     */
    public String checkUpdateUrl = "";
    public String initUrl = "";
    public String loginUrl = "";
    public String pendingPackage = "";
    public boolean sensitiveFilter = false;
    /**
     * tokenCheckEnabled and tokenCheckLimit come from the two comma-separated fields of
     * "is_check_token"; for example "1,3" gives true and 3.
     */
    public boolean tokenCheckEnabled;
    public int tokenCheckLimit = 0;
    /**
     * Empty until the Play Integrity request started in initGoogleSign succeeds and
     * onIntegrityToken stores the token; failures leave it unchanged.
     */
    public String integrityToken = "";
    /**
     * Read by initSdk, checkEnvAndInit, onInitSuccess and the dialog tasks posted from here; this
     * class never assigns it, so it has to be set before those run.
     */
    public Activity activity;
    public NeoPayDialog sdkState;
    /**
     * True only when "is_recharge_open" in the init map equals the String "1".
     */
    public boolean rechargeOpen = true;
    public boolean serverJsonDisabled = false;
    public int staticCount;
    public boolean iaaOpen;
    /**
     * The value "1" skips the root check in checkEnvAndInit; any other value, null included, keeps
     * the check.
     */
    public String googlePcMode;
    public String newText;
    /**
     * Set when "captcha_method" is "2"; forced to false if its try block in onInitSuccess throws.
     */
    public boolean useCaptcha;
    /**
     * UTC group of the player from the IP lookup; "0" when the lookup gave none.
     */
    public String utcIdentifier = "0";
    /**
     * Non-null once initSdk has registered its network watcher, so later initSdk calls skip
     * registering a second one.
     */
    private ConnectivityManager.NetworkCallback registeredNetworkCallback;

    /**
     * Third-party setup errors are logged and do not stop start-up. Only a missing network ends
     * it, with onInitFail(-1); a test-server build more than 180 days past its first init time is
     * sent to the update dialog instead of the update check. Otherwise CheckUpdateTask continues
     * on a worker thread, and this method returns without waiting.
     */
    public final void initSdk(final Activity activity){
        // DeviceIdTask runs in parallel with the rest of this method, and nothing here waits for
        // it.
        ThreadUtil.runInSubThread(new DeviceIdTask(activity));
        try {
            //google integrity
            initGoogleSign(this.activity, SignUtil.hashToHex(NeoUtils.getDEVICE_ID(this.activity).getBytes()));
            // Each optional module starts only when NeoUtils.isTransfer reports it for that name;
            // the login setup is posted to the UI thread.
            if(NeoUtils.isTransfer("pay")){
                PayManager.getInstance().payInit(activity);
            }
            if(NeoUtils.isTransfer("login")){
               ThreadUtil.runInUiThread(new ThirdLoginInitTask(activity));
            }
            // Keeps the application context rather than the activity, so SpHelperClient does not
            // hold on to the activity.
            SpHelperClient.context = activity.getApplication().getApplicationContext();
            // Token fetch and FirebaseHelper setup run only when initializeApp returns an app; the
            // token itself arrives later in FirebaseTokenListener.
            if (FirebaseApp.initializeApp(activity) != null) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FirebaseTokenListener());
                FirebaseHelper.getInstance().init(activity);
            }
        } catch (Exception e) {
            // Any exception from the setup above is logged frame by frame and saved with code
            // 1901002, and start-up continues.
            StackTraceElement[] elements = e.getStackTrace();
            for (StackTraceElement element:elements) {
                NeoLog.i("setUrl","ThirdLoginManager init fail:",element.toString());
            }
            Collections.getInstance().saveLog(SdkInitializer.this.activity,1,"2","",NeoUtils.getErrorMsg(1901002,"ThirdLoginManager initSDK fail:"+e.getLocalizedMessage()),"");
        }
        //watch network state
        try {
            ConnectivityManager.NetworkCallback networkCallback = new NetworkStateCallback();
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();
            ConnectivityManager connectivityManager = (ConnectivityManager) SdkInitializer.this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && registeredNetworkCallback == null) {
                // registerNetworkCallback needs ACCESS_NETWORK_STATE, and a SecurityException
                // lands in the catch below. Only the first successful call registers a callback.
                connectivityManager.registerNetworkCallback(request, networkCallback);
                registeredNetworkCallback = networkCallback;
            }
        } catch (Exception e) {
            NeoLog.e("setUrl","network check Exception\uff1a",e);
        }
        // This first check only warns with a toast on the passed activity; the check below, on
        // NeoManager's context, is the one that stops init.
        if(!NeoUtils.isNetworkConnected(activity)){
            LocalizedToast.showToast("Neo_poor_network",activity);
        }
        NeoLog.s("checkUpdate", "", "0");
        //without network the init fails here
        if(!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())){
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            // Example: starting offline gives onInitFail(-1, ...), which reports -1 and shows
            // SdkErrorRunnable on the UI thread, and nothing after this runs.
            onInitFail(-1, NeoLanguageData.getInstance().getString("Neo_init_poor_network"));
            return;
        }
        //upload the saved network logs
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            NeoLog.i("save log not have network");
        } else {
            try {
                // Saved log files upload on a worker thread; only an error while scheduling the
                // upload is caught here.
                ThreadUtil.runInSubThread(new SaveLogUploadRunnable());
            } catch (Exception e) {
                e.printStackTrace();
                NeoLog.e("upload api log file error! plz check");
            }
        }

        try {
            if (NeoData.getInstance().isTestServerMode()) {
                long firstInitTime = NeoData.getInstance().getTime();
                long currentTime = NeoUtils.getTimes(false);
                // 180*24*60*60 = 15,552,000 is compared with the gap between getTimes(false) and
                // NeoData's stored first init time, so both have to be in the same unit.
                long thresholdSeconds = 180 * 24 * 60 * 60;
                if (currentTime - firstInitTime > thresholdSeconds) {
                    //test build older than 180 days
                    getInstance().checkUpdateThenCallback(null, 1,"");
                    return;
                }
            }
        } catch (Exception e) {
            // An error while reading the times is only printed, and start-up falls through to the
            // normal update check.
            e.printStackTrace();
        }
        ThreadUtil.runInSubThread(new CheckUpdateTask(this));

    }
    //time of the last notice request
    public long lastNoticeTime = 0;
    public final BackKeyListener noticeHelper = new BackKeyListener();
    public void getNoticeData(NoticeCallBack callBack) {
        NeoLog.i("getNoticeData", "getNotice", "");
        // Returns the cached notice without a request only when noticeData is non-empty, the last
        // request was less than 5000 ms ago and a callback is given; every other case starts
        // NoticeFetchTask. Example: a fetch at 10,000 ms, a call at 12,000 ms gets the cache, and
        // a call at 15,000 ms fetches again.
        long currentTimeMillis = System.currentTimeMillis();
        NeoLog.i("checkList", "checkList NoticeData firstTime:" + (currentTimeMillis - lastNoticeTime), "");
        if (!TextUtils.isEmpty(noticeData)) {
            if (lastNoticeTime == 0) {
                lastNoticeTime = currentTimeMillis;
                NeoLog.i("checkList", "NoticeData has\uff0cbut firstTime =0\uff01go http!", "");
            } else {
                if (lastNoticeTime != 0 && (currentTimeMillis - lastNoticeTime) >= 5000) {
                    lastNoticeTime = currentTimeMillis;
                    NeoLog.i("checkList", "NoticeData has\uff0cbut time >5! go http!", "");
                } else {
                    NeoLog.i("checkList", "NoticeData has\uff0cand 5 <5 \uff01checkList in5 seconds!:", "");
                    //return the cached notice directly
                    if (callBack != null) {
                        // The cached notice is delivered on the UI thread through the activity
                        // field.
                        activity.runOnUiThread(new NoticeSuccessRunnable(SdkInitializer.this,callBack));
                        return;
                    }
                    // With a fresh cache but a null callback, execution falls through to a fetch
                    // without updating lastNoticeTime.
                    NeoLog.d("getNoticeData", "do nothing!go go go!", "");
                }
            }
        } else {
            //first request
            lastNoticeTime = currentTimeMillis;
            NeoLog.i("checkList", "NoticeData  not have\uff01go http!", "");
        }

        ThreadUtil.runInSubThread(new NoticeFetchTask(SdkInitializer.this,callBack));
    }

    /**
     * Runs a two-step asynchronous Play Integrity request: it prepares a token provider for the
     * cloud project number from getGoogleSignNumber, then requests a token bound to bytesToHex.
     * With no number configured, nothing is requested. A non-numeric number makes Long.valueOf
     * throw, and the catch below logs it; task failures go to logGoogleException or
     * logIntegrityError.
     */
    public final void initGoogleSign(Activity activity,String bytesToHex){
        NeoLog.i("########## google initGoogleSign hash\uff1a"+bytesToHex);
        try{
            StandardIntegrityManager integrityManager = IntegrityManagerFactory.createStandard(activity);
            String numberStr = getGoogleSignNumber(activity);
            if(!TextUtils.isEmpty(numberStr)){
                NeoLog.i("########## google number\uff1a"+numberStr);
                long number = Long.valueOf(numberStr);
                // Prepare integrity token. Can be called once and reused for multiple requests.
                Task<StandardIntegrityManager.StandardIntegrityTokenProvider> integrityTokenProvider =
                    integrityManager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(number).build());
                // The token request starts only after preparation succeeds; its result is stored
                // by onIntegrityToken.
                integrityTokenProvider.addOnSuccessListener(integrityTokenProvider1 -> {
                    NeoLog.i("########## google integrityTokenProvider\uff1a");
                    if(integrityTokenProvider1 != null){
                        // Request the integrity token by providing a request hash.
                        Task<StandardIntegrityManager.StandardIntegrityToken> integrityTokenResponse =
                                integrityTokenProvider1.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                                        .setRequestHash(bytesToHex).build());
                        integrityTokenResponse.addOnSuccessListener(this::onIntegrityToken).addOnFailureListener(this::logIntegrityError);
                        NeoLog.i("########## google initGoogleSign end\uff1a");
                    }

                }).addOnFailureListener(this::logGoogleException);
                return;
            }
        } catch (Exception e){
            NeoLog.w("########## google Exception\uff1a"+e.getLocalizedMessage());
        }
    }

    /**
     * Reads the cloud project number ("google_sign") from the asset config.
     */
    public static String getGoogleSignNumber(Context context){
        // Returns "" when the key is missing or on encoding or JSON errors. Other exceptions, such
        // as Base64.decode rejecting bad input, reach the caller; initGoogleSign wraps this call
        // in a catch.
        String number = "";
        try {
            // The asset text is first passed through NeoUtils.base64solu, then Base64-decoded and
            // read as UTF-8 JSON.
            String base64string =  NeoUtils.base64solu(NeoUtils.getAssetString(context, "neoConfig"));
            String baseData = new String(Base64.decode(base64string,Base64.DEFAULT),"UTF-8");
            JSONObject config = new JSONObject(baseData);
            if(config.has("google_sign")){
                number = config.getString("google_sign");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return number;
    }

    public final void onIntegrityToken(StandardIntegrityManager.StandardIntegrityToken response) {
        // Keeps the token for later use; the log line shows only whether it is empty, never its
        // value.
        integrityToken = response.token();
        NeoLog.i("########## google initGoogleSign integtiryToken\uff1a" + (TextUtils.isEmpty(integrityToken) ? "empty" : "received"));
    }
    public final void logGoogleException(Exception e) {
        NeoLog.w("########## google Exception\uff1a"+e.getLocalizedMessage());
    }
    public final void logIntegrityError(Exception e) {
        NeoLog.w("########## google Exception\uff1a"+e.getLocalizedMessage());
    }


    public final boolean isSdkEnabled() {
        // True only when the login switch is active (setLoginMode with "1") and neither this
        // class's serverJsonDisabled nor NeoData's server-json mode is on.
        return switchActive && !serverJsonDisabled && !NeoData.getInstance().isServerJsonMode();
    }

    public final boolean isCaptchaEnabled() {return this.useCaptcha; }

    public static final SdkInitializer getInstance() {
        // Creates the shared instance on the first call and returns that same object afterwards;
        // code in this class also reaches its state through it, as initSdk's test-build path and
        // onInitSuccess's "google" entry do.
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void setOkCallBack(NeoOKCallBack callBack) {
        this.okCallBack = callBack;
    }


    /**
     * An empty url runs postOkCallBack at once on the caller's thread; otherwise WebViewLoader
     * opens the url on the UI thread and takes over the callback.
     */
    public void showCheckUpdateUrl(final NeoOKCallBack postOkCallBack) {
        NeoLog.i("show checkUpdate:" + checkUpdateUrl);
        // The field is read once, so the loader gets the value current at this call even if
        // checkUpdateUrl changes later.
        final String url = checkUpdateUrl;
        if (TextUtils.isEmpty(url)) {
            postOkCallBack.onOk();
        } else {
            ThreadUtil.runInUiThread(new WebViewLoader(this,postOkCallBack,url));
        }
    }

    /**
     * Same flow as showCheckUpdateUrl, using initUrl.
     */
    public void showInitUrl(final NeoOKCallBack postOkCallBack) {
        NeoLog.i("show initUrl:" + this.initUrl);
        final String url = this.initUrl;
        if (TextUtils.isEmpty(url)) {
            postOkCallBack.onOk();
        } else {
            ThreadUtil.runInUiThread(new WebViewLoader(this,postOkCallBack,url));
        }
    }
    /**
     * Same flow as showCheckUpdateUrl, using loginUrl.
     */
    public void showLoginUrl(final NeoOKCallBack postOkCallBack) {
        NeoLog.i("show loginUrl:" + this.loginUrl);
        final String url = this.loginUrl;
        if (TextUtils.isEmpty(url)) {
            postOkCallBack.onOk();
        } else {
            ThreadUtil.runInUiThread(new WebViewLoader(this,postOkCallBack,url));
        }
    }
    /**
     * Sets the urls, checks gameId and opId and the root state, then starts the init.
     */
    public final void checkEnvAndInit(Activity self){
        // The checks run in order: URLs first, then gameId and opId, then the root check, and only
        // then initSdk. Missing ids get one reload through gameData before init fails with
        // 1901007.
        applyUrlConfig(this.activity);
        if( TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())){
            NeoLog.e("initSDK","gameId or opId is null!","");
            NeoManager.getInstance().gameData(self);
            if(TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())){
                onInitFail(1901007,"gameId or opId is null!packagename:"+self.getPackageName());
                return;
            }
        }

        // The root check runs only when NeoUtils.isGooglePC is false and googlePcMode is not "1".
        if( !NeoUtils.isGooglePC(self) ){
            if(!"1".equals(this.googlePcMode)){
                //root detector
                NeoLog.i("initSDK to  isDeviceRooted!");
                // A rooted device stops start-up here: code 1901008 is shown in a toast and
                // logged, and neither onInitFail nor initSdk is called.
                if (RootDetector.isDeviceRooted(self)) {
                    NeoLog.i("initSDK", DeviceUtil.getDecodedText(), "");
                    NeoUtils.logOnClick("dc_neo_sdk_init",1901008);
                    ToastHelper.toast(self,"1901008"+ NeoLanguageData.getInstance().getString("Neo_root_notice"));
                    Collections.getInstance().saveLog(SdkInitializer.this.activity,1,"2","",NeoUtils.getErrorMsg(1901008,DeviceUtil.getDecodedText()),"");
                    return;
                }
            }
        }
        initSdk(self);
    }
    public final void startInitTask(){
        NeoLog.s("init","","");
        // Posts InitTask to a worker thread and returns at once.
        ThreadUtil.runInSubThread(new InitTask(SdkInitializer.this));
    }
    /**
     * True only when msg has ext, then neo_notice, then content; the current time lies strictly
     * between begin_time and end_time; and more than intervalTime seconds have passed since the
     * saved show time. Each nested object is re-parsed from its string form, and any missing or
     * malformed key makes the result false.
     */
    public static boolean shouldShowNotice(String msg) {
        NeoLog.s("isShowNotice","isShowNotice in","");
        boolean show = false;
        try {
            JSONObject js = new JSONObject(msg);
            if (js.has("ext")) {
                JSONObject ext = new JSONObject(js.getString("ext"));
                NeoLog.i("isShowNotice","isShowNotice ext:"+ ext,"");
                if (ext.has("neo_notice")) {
                    JSONObject neoNotice = new JSONObject(ext.getString("neo_notice"));
                    NeoLog.i("isShowNotice","isShowNotice neoNotice:"+ neoNotice,"");
                    if (neoNotice.has("content")) {
                        long begin_time = neoNotice.getLong("begin_time");
                        long end_time = neoNotice.getLong("end_time");
                        long intervalTime = neoNotice.getLong("intervalTime");
                        long currentTime = NeoUtils.getTimes(false);
                        long lastTimeNotice = NeoPreferencesUtils.getShowNoticeTime();
                        if (begin_time < currentTime && end_time > currentTime) {
                            //show again only after the interval has passed
                            long nowTime = System.currentTimeMillis() / 1000;
                            // Example: intervalTime 3600 and last show at 1,000,000. At 1,003,000
                            // s, 999,400 is not greater, so the result is false; at 1,004,000 s,
                            // 1,000,400 is greater, so it is true.
                            show = (nowTime - intervalTime) > lastTimeNotice;
                        }
                    }
                }
            }
        } catch (Exception e) {
            NeoLog.e("isShowNotice","isShowNotice Exception:",e);
        }
        return show;
    };
    public static void applyUrlConfig(Activity activity){
        // Sets six release URLs, then six test URLs, from NeoData's config. The test URLs are
        // optional, and a missing one is only printed. getString throws on a missing key after the
        // earlier setters have run, so URLs set before the failing key keep their new values.
        try {
            //init url
            JSONObject data = NeoData.getInstance().getNeoData();
            NeoLog.s("setUrl","set relese url!","");
            NeoUrl.setServerUrl(data.getString("serverUrl"));
            NeoUrl.setApiUrl(data.getString("apiBaseUrl"));
            NeoUrl.setMslUrl(data.getString("mslBaseUrl"));
            NeoUrl.setSupportUrl(data.getString("supportUrl"));
            NeoUrl.setCustomUrl(data.getString("customUrl"));
            NeoUrl.setCommonUrl(data.getString("commonUrl"));
            try {
                NeoLog.s("setUrl","set test url!","");
                NeoUrl.setServerTestUrl(data.getString("serverUrl_test"));
                NeoUrl.setApiTestUrl(data.getString("apiBaseUrl_test"));
                NeoUrl.setMslTestUrl(data.getString("mslBaseUrl_test"));
                NeoUrl.setSupportTestUrl(data.getString("supportUrl_test"));
                NeoUrl.setCustomTestUrl(data.getString("customUrl_test"));
                NeoUrl.setCommonTestUrl(data.getString("commonUrl_test"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            for (StackTraceElement element:elements) {
                NeoLog.e("setUrl","init set url Exception::",element.toString());
            }
            // A release-URL failure reloads the config with mode 2 and retries only the release
            // URLs; errors on this retry are dropped, and the test URLs are not retried.
            NeoManager.getInstance().gameData(activity,2);
            JSONObject data = NeoData.getInstance().getNeoData();
            try {
                NeoLog.s("setUrl","set relese url!,again","");
                NeoUrl.setServerUrl(data.getString("serverUrl"));
                NeoUrl.setApiUrl(data.getString("apiBaseUrl"));
                NeoUrl.setMslUrl(data.getString("mslBaseUrl"));
                NeoUrl.setSupportUrl(data.getString("supportUrl"));
                NeoUrl.setCustomUrl(data.getString("customUrl"));
                NeoUrl.setCommonUrl(data.getString("commonUrl"));
            } catch (Exception ignored) {

            }
        }
    }
    public final void retryNotice(NoticeCallBack noticeCallBack){
        NeoLog.s("reNotice","reCheckUpdata","");
        // While noticeRetryCount is 0 to 3, the calling thread sleeps and then getNoticeData runs
        // again, so at most four retries happen. The counter grows on every call, and nothing in
        // this class resets it. A retry soon after a fetch can get the cached notice, because
        // getNoticeData reuses a cache younger than 5000 ms.
        if (noticeRetryCount <= 3) {
            try {
                NeoLog.i("reNotice","Thread.sleep will reNotice soon########"+ noticeRetryCount,"");
                // This blocks the calling thread for 1000 ms.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the retry still runs.
                NeoLog.e("reNotice","Thread.sleep InterruptedException", e);
            }
            getNoticeData(noticeCallBack);
        } else {
            NeoLog.i("reNotice","Thread.sleep will reNotice soon########" + noticeRetryCount,"");
        }

        noticeRetryCount++;
    }
    public int noticeRetryCount = 0;


    /**
     * "0" gives active false and enabled true; "1" gives both true; "2" gives both false. Any
     * other value leaves both unchanged, and a null mode throws NullPointerException from the
     * String switch.
     */
    public final void setLoginMode(String mode) {
        switch (mode) {
            case "0":
                switchActive = false;
                switchEnabled = true;
                break;
            case "1":
                switchActive = true;
                switchEnabled = true;
                break;
            case "2":
                switchActive = false;
                switchEnabled = false;
                break;
        }

    }

    /**
     * Decides the init outcome from the server reply. With hot update on and a resource version
     * ahead of the saved one, a download starts and this returns without onInitSuccess. Otherwise
     * a due notice is shown by NoticeDialogTask, or else onInitSuccess runs with msg converted to
     * a map. Any exception, such as a missing open_hotupdate or a non-numeric saved version, ends
     * in onInitFail(1901003).
     */
    public final void handleHotUpdate(String msg){
        try {
            JSONObject updateJson = new JSONObject(msg);
            int open_hotupdate = updateJson.getInt("open_hotupdate");
            // The retry limit is checked before open_hotupdate is considered.
            if (hotUpdateRetries >= 3) {
                String retryCount = String.valueOf(0);
                NeoLog.i("hotUpdata","Too many hot update retries no longer hot update\uff1a",retryCount);
            } else if (open_hotupdate != 0) {
                String sdkHotUpdateCdn = updateJson.getString("sdkHotUpdateCdn");
                int sdkHotUpdateResourceVersion = updateJson.getInt("sdkHotUpdateResourceVersion");
                // Version 0 means there are no hot-update resources, so execution goes straight to
                // the notice or to success.
                if (sdkHotUpdateResourceVersion == 0) {
                    if(shouldShowNotice(msg)){
                        activity.runOnUiThread(new NoticeDialogTask(SdkInitializer.this,msg));
                        return;
                    }
                    onInitSuccess(NeoUtils.StringToMap(msg));
                    return;
                }
                String savedSdkResourceVersion = NeoData.getInstance().getSdkResourceVersion();
                // Example: saved "5" and server 6 give 1, so single files are downloaded; server 8
                // gives 3, so the zip is used; server 5 or lower gives 0 or less and falls through
                // to the notice or to success.
                int availableVersionCount = sdkHotUpdateResourceVersion - Integer.valueOf(savedSdkResourceVersion).intValue();
                if (availableVersionCount == 1) {
                    // one version behind: update single files
                    NeoLog.s("hotUpdata", "hotForFile", "");
                    ResourceDownloader downloader;
                    // Creates the downloader under its class lock, so two threads arriving
                    // together still make only one instance.
                    synchronized (ResourceDownloader.class) {
                        if (ResourceDownloader.instance == null) {
                            ResourceDownloader.instance = new ResourceDownloader();
                        }
                        downloader = ResourceDownloader.instance;
                    }
                    downloader.downloadMd(sdkHotUpdateResourceVersion, sdkHotUpdateCdn);
                    return;
                } else if(availableVersionCount > 1){
                    // several versions behind: update from the zip
                    NeoLog.s("hotUpdata", "hotForZip", "");
                    ResourceDownloader.getInstance().downloadZip(sdkHotUpdateResourceVersion, sdkHotUpdateCdn);
                    return;
                }
                if(shouldShowNotice(msg)){
                    activity.runOnUiThread(new NoticeDialogTask(SdkInitializer.this,msg));
                    return;
                }
                onInitSuccess(NeoUtils.StringToMap(msg));

            } else if(shouldShowNotice(msg)){
                //no hot update
                activity.runOnUiThread(new NoticeDialogTask(SdkInitializer.this,msg));
                return;
            } else {
                onInitSuccess(NeoUtils.StringToMap(msg));
            }
        } catch (Exception e) {
            NeoLog.e("hotUpdata","tUpdata Exception:",e);
            onInitFail(1901003,"hotUpdata Exception:"+e.getMessage());
            return;
        }
    }

    /**
     * Stores data as initData and marks the SDK initialized before reading any switch, then copies
     * init values into the fields and schedules follow-up work. notice_url, is_recharge_open,
     * client_log and add_my_server_rule have to be present, because their values are dereferenced
     * outside any try.
     */
    public final void onInitSuccess(Map data){
        //isreview
        try {
            // isreview is filled in from NeoManager.isReview only when the server did not send
            // one.
            if(!data.containsKey("isreview")){
                if(NeoManager.getInstance().isReview()){
                    data.put("isreview","1");
                } else {
                    data.put("isreview","0");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        NeoLog.s("initSucces","initSucces!",String.valueOf(data));
        initData = data;
        initialized = true;
        // Play Games starts only when playGames in switchList is "1"; a missing key throws and is
        // only printed.
        if(data.get("switchList") != null){
            try {
                JSONObject switchList = new JSONObject(data.get("switchList").toString());
                String playGames = switchList.getString("playGames");
                //playGames "1" enables Play Games
                if(playGames.equals("1")){
                    NeoLog.i("NeoPlatformGGames  PlayGamesSdk initialize getCurrentPlayer !");
                    PlayGamesSdk.initialize(activity);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        String noticeUrlData = data.get("notice_url").toString();
        // An empty notice_url keeps the previous noticeUrl.
        if(noticeUrlData != null && noticeUrlData.length()>0 ){
            noticeUrl = noticeUrlData;
        }
        NeoUtils.logOnClick("dc_neo_sdk_init",0);
        rechargeOpen = data.get("is_recharge_open").equals("1");
        // client_log is comma separated: field 0 sets debug logging, field 1 core logging and
        // field 2 offline logging; with four or more fields, field 2 also drives setLogUpdate.
        // Example: "1,0,1,0" turns debug on, core off, and offline logging and log update on; "1"
        // alone turns debug on and both others off.
        String[] client_log = data.get("client_log").toString().split(",");
        NeoLog.setDebugLog(client_log[0].equals("1"));
        // With debug logging on, TestDialogTask also shows the whitelist message along with the
        // ext preview value, which is 0 when ext has no preview or is not valid JSON.
        if(client_log[0].equals("1")){
            int preview = 0;
            StringBuffer showLogMessage = new StringBuffer("You are using whitelist mode!");
            try {
                String extStr = data.get("ext").toString();
                org.json.JSONObject ext_json = new org.json.JSONObject(extStr);
                if(ext_json.has("preview")){
                    preview = ext_json.getInt("preview");
                }
            } catch (org.json.JSONException e){
                preview = 0;
            }
            if( !NeoData.getInstance().isTestServerMode() ){
                String showMessage = showLogMessage.toString();
                NeoLog.i("ShowIsTest");
                ThreadUtil.runInUiThread(new TestDialogTask(preview,SdkInitializer.this,showMessage));
            } else {
                //append the days left for the test build
                long time = 180*24*60*60;
                long currentTime = NeoUtils.getTimes(false);
                // Appends the days left, using integer division: a gap of 907,200 since first init
                // gives (15,552,000 - 907,200) / 86,400 = 169.
                String text = showLogMessage.toString() + ((time+NeoData.getInstance().getTime()) - currentTime)/(24*60*60);
                NeoLog.i("ShowIsTest");
                ThreadUtil.runInUiThread(new TestDialogTask(preview,SdkInitializer.this,text));
            }
        }
        if (client_log.length >= 4) {
            NeoLog.setDebugLog(client_log[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(client_log[1].equals("1"));
            //whether offline logs are uploaded
            boolean saveUserLife = client_log[2].equals("1") ? true : false;
            Collections.getInstance().setOpenLog(saveUserLife);
            Collections.getInstance().setLogUpdate(saveUserLife);
        } else if (client_log.length >= 3) {
            NeoLog.setDebugLog(client_log[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(client_log[1].equals("1"));
            //whether offline logs are uploaded
            Collections.getInstance().setOpenLog(client_log[2].equals("1") ? true : false);
        } else if (client_log.length == 2) {
            NeoLog.setDebugLog(client_log[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(client_log[1].equals("1"));
            Collections.getInstance().setOpenLog(false);
        } else {
            NeoLog.setDebugLog(client_log[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(false);
            Collections.getInstance().setOpenLog(false);
        }

        String[] add_my_server_rule =  null;
        // An empty add_my_server_rule stores null levels; otherwise the comma-split parts are
        // stored in order.
        if (!TextUtils.isEmpty(data.get("add_my_server_rule").toString())) {
            add_my_server_rule = data.get("add_my_server_rule").toString().split(",");
        }
        ConfigHolder.getInstance().levels = add_my_server_rule;
        // For opId "2111", a failed NeoUtils.checkGoogle marks "google" as "0" in the shared
        // instance's initData.
        if(NeoData.getInstance().getOpId().equals("2111")){
            if(!NeoUtils.checkGoogle(activity)){
                getInstance().initData.put("google","0");
            }
        }
        try {
            // The steps in this block run in order, and a missing key throws, so the catch below
            // skips every later step, including startService.
            String temppaymentwallBuff;
            String temppaymentwallOpen = data.get("paymentwall").toString();
            String tempdefaultPay = data.get("default_pay").toString();
            temppaymentwallBuff = data.get("paymentwall_buff").toString();
            // A missing neo_coin_switch defaults to 0, whose string "0" makes setLoginMode set
            // active false and enabled true.
            String neoCoinSwitch = data.getOrDefault("neo_coin_switch",0).toString();
            if(NeoData.getInstance().isVnCoi()){
                paymentwallOpen = temppaymentwallOpen.equals("1") || "2".equals(temppaymentwallOpen);
            } else {
                paymentwallOpen = temppaymentwallOpen.equals("1");
            }
            this.paymentwallBuff = temppaymentwallBuff;
            defaultPayEnabled = tempdefaultPay.equals("1");
            setLoginMode(neoCoinSwitch);

            NeoLog.d("initSucces","payments",paymentwallBuff);
            String tempmobileLogin = data.get("mobileLogin").toString();
            String tempregVerification = data.get("reg_verification").toString();
            mobileLoginEnabled = tempmobileLogin.equals("1");
            regVerification = tempregVerification.equals("1");
            regOpenType = Integer.valueOf(data.get("is_reg_open").toString());
            //iaa
            iaaOpen = "1".equals(data.getOrDefault("is_iaa_open","0"));
            ThreadUtil.runInSubThread(new IpFetchTask());
            if(data.containsKey("test_function_switch")){
                testFunctionOn = data.get("test_function_switch").equals("1");
            }
            NeoManager.getInstance().startService();

            // udpSwitch is saved as "0" when missing or empty, and otherwise as sent.
            String udpSwitchValue = "0";
            try {
                if( !data.containsKey("udpSwitch")){
                    NeoPreferencesUtils.saveUdpSwitch("0");
                } else {
                    udpSwitchValue = data.get("udpSwitch").toString();
                    if(TextUtils.isEmpty(udpSwitchValue)){
                        NeoPreferencesUtils.saveUdpSwitch("0");
                    } else {
                        NeoPreferencesUtils.saveUdpSwitch(udpSwitchValue);
                    }
                    boolean isUdpSwitchOn = "1".equals(udpSwitchValue);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                if (data.containsKey("server_sensitive_filter")) {
                    sensitiveFilter = data.get("server_sensitive_filter").equals("1");
                }
                if (data.containsKey("is_check_token")) {
                    // is_check_token needs two fields: a single field throws on index 1, and the
                    // catch then sets useCaptcha false without reading captcha_method.
                    String[] is_check_token = data.get("is_check_token").toString().split(",");
                    tokenCheckEnabled = is_check_token[0].equals("1");
                    tokenCheckLimit = Integer.valueOf(is_check_token[1]);
                }
                String flag =  data.get("captcha_method").toString();
                useCaptcha = "2".equals(flag);
            } catch (Exception e){
                useCaptcha = false;
            }
        } catch (Exception e) {
            NeoLog.e("initSucces","startService Exception\uff1a",e);
        }
        // Posted after the fields above are set, as the game may read them in its init callback.
        NeoManager.getInstance().getContext().runOnUiThread(new InitUrlRunnable(SdkInitializer.this,data));

        NeoLog.s("initSucces","init getUserInfo\uff1a","");
        // User info logging and login start run in parallel on worker threads, after the UI
        // callback has been posted.
        ThreadUtil.runInSubThread(new UserInfoLogTask(SdkInitializer.this));
        ThreadUtil.runInSubThread(new InitLoginRunnable(SdkInitializer.this));
        //starts after 20s
        ThreadUtil.runPostDelayed(new HotFixStarter(SdkInitializer.this),1000 * 20);
        //ads
        try {
            // Rewarded-ad callbacks default to on when ad_callback_reward is absent; any ad setup
            // error is ignored.
            boolean r = data.containsKey("ad_callback_reward") ? data.get("ad_callback_reward").equals("1") : true;
            NeoAdManagerProxy.getInstance().init(activity,r);
            NeoProxyCallManager.initAdId();
        } catch (Exception e){

        }

        // For opId "2127", the platform login starts right after init.
        if (NeoData.getInstance().getOpId().equals("2127")) {
            NeoPlatform neoPlatform = NeoPlatform.getInstance();
            neoPlatform.login();
        }

        // Shortcuts
        ShortcutHelper.setupShortcuts(activity);
        ClientPayOrderStore orderStore = ClientPayOrderStore.getInstance();
        ListenerRegistry registry;
        // The registry is created lazily under its class lock, and the pay order store is then
        // added to its listeners.
        synchronized (ListenerRegistry.class) {
            if (ListenerRegistry.instance == null) {
                ListenerRegistry.instance = new ListenerRegistry();
            }
            registry = ListenerRegistry.instance;
        }
        registry.listeners.add(orderStore);

        //runs after 2s
        ThreadUtil.runPostDelayed(new PayOrderQueryTask(SdkInitializer.this),2000);
        //report online once per process
        if(!initDone){
            initDone = true;
            // The new-user mark is set only when the stored target is empty; in that case an extra
            // OnlineEstimator(true) starts before the regular one.
            if(TextUtils.isEmpty(NeoPreferencesUtils.getNewUserTarget())){
                //mark as new user
                NeoPreferencesUtils.setNewUserTarget();
                new OnlineEstimator(true).start();
            }
            new OnlineEstimator(false).start();
        }

    }
    /**
     * Static, so the online report in onInitSuccess happens once per process, even if init
     * succeeds again or another instance is made.
     */
    public static boolean initDone = false;

    public final void onInitFail(int errCode,String message){
        // Reports the failure three ways, in order: a UDP message with the text "code:message" and
        // a timestamp, a click event with the code, and SdkErrorRunnable on the UI thread.
        // Example: onInitFail(-1, text) sends "-1:" followed by text.
        UdpMsgUtil.initFail(errCode,errCode+":"+message,NeoUtils.getTimestamp());
        NeoUtils.logOnClick("dc_neo_sdk_init",errCode);
        ThreadUtil.runInUiThread(new SdkErrorRunnable(errCode,SdkInitializer.this,message));
    }
    /// check
    public final void checkUpdateThenCallback(StatusCallback callback, int updataMode, String message) {
        // Mode 2 is optional: on a mobile network, or when the stored init_update time is within
        // 259200 of getTimes(true), the callback gets 1 and init goes on; otherwise, or when
        // nothing is stored, UpdateDialogTask runs. Any other mode always shows the dialog. A
        // non-numeric stored value throws NumberFormatException to the caller.
        boolean timeEqual = TextUtils.isEmpty(PrefsUtil.readStringPreference(NeoManager.getInstance().getContext(), "init_update", "init_update"));
        int timesFlag = 1;
        Integer timesFlagInteger = 1;
        if (!timeEqual) {
            NeoLog.i("showUpdata", "onUpdataOver time has:", "");
            long json = NeoUtils.getTimes(true)-Long.valueOf(PrefsUtil.readStringPreference(NeoManager.getInstance().getContext(), "init_update", "init_update"));
            // Example: stored 1,000,000 and now 1,300,000 give 300,000 > 259200, so timesFlag
            // becomes 0 and, off a mobile network, the dialog shows; now 1,200,000 gives 200,000,
            // and the callback runs instead.
            if (json > 259200) {
                timesFlag = 0;
            }
        } else {
            timesFlag = 0;
        }
        if(updataMode == 2){
            if(NeoData.getInstance().getNetworkData().equals("mobile")){
                NeoLog.i("showUpdata", "onUpdataOver is mobile, to init !", "");
                if (callback != null) {
                    // The callback always receives 1 from timesFlagInteger, never timesFlag.
                    callback.call(timesFlagInteger);
                }
            }else if (timesFlag == 0) {
                activity.runOnUiThread(new UpdateDialogTask(SdkInitializer.this,updataMode,message,callback));
            } else {
                NeoLog.i("showUpdata", "onUpdataOver to init !", "");
                if (callback != null) {
                    callback.call(timesFlagInteger);
                }
            }
        } else {
            activity.runOnUiThread(new UpdateDialogTask(SdkInitializer.this,updataMode,message,callback));
        }
    }

    public int noticeCount;

    /**
     * Adds the game logo to showView, centered and sized 143 by 39 dip, converted to pixels
     * through DimensionUtil.toPixels; its click listener gets a new four-element long array.
     */
    public final void addGameLogo(LinearLayout showView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;

        int height = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 39.0F);
        params.height = height;

        int width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 143.0F);
        params.width = width;

        int marginTop = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        params.topMargin = marginTop;

        params.setMargins(0, 20, 0, 20);

        ImageView gameLogo = new ImageView(activity);
        gameLogo.setImageBitmap(ResUtil.getBitmap(activity, ResUtil.getGameLogo()));
        gameLogo.setOnClickListener(new LongArrayClickListener(new long[4]));

        showView.addView(gameLogo, params);
    }

}
