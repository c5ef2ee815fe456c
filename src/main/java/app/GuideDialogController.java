/*
 * Runs SDK startup as one shared instance. loadUrlConfig copies endpoint URLs from config.
 * initWithRootCheck checks the game identifiers and the device root state, then calls neoInitDo,
 * which sets up payment, login, Firebase, integrity tokens and network monitoring before handing
 * off to a background update check. The update response reaches handleHotUpdate, which either
 * downloads resources or moves on to an optional notice and then handleInitResult.
 * handleInitResult fills the public switch fields from the server map, posts the result to the UI
 * thread and starts follow-up tasks. Failures go through reportInitFail. The `context` field is
 * read by many steps but never assigned in this class, so it must hold the activity before init
 * starts.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.games.PlayGamesSdk;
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
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideDialogController {

    public static int initStatus;
    public Activity context;
    public Map initMap;
    /**
     * Set to true in handleInitResult before InitResultTask is posted, so anything run by that
     * task already sees it as true.
     */
    public boolean isInitSuc = false;
    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    public static GuideDialogController instance;
    public BPayDialog alertPurse;
    public BPayDialog payCheckListener;
    public int showUpdataNum;
    /**
     * Filled from the "paymentwall" init value; which values count as enabled depends on
     * NeoData.isVnCoi().
     */
    public boolean paymentwall_enabled = false;
    public boolean defaultPay = true;
    public String paymentwall = "";
    public String paymentwall_buff;
    public String neo_coin_switch;

    /**
     * Both neo coin flags are written only through setNeoCoinSwitch, from the "neo_coin_switch"
     * init value.
     */
    public boolean neo_coin_enabled;
    public boolean neo_coin_test_enabled;
    public String gameId;
    public String userIp;
    /**
     * Stays 1 until handleInitResult parses "is_reg_open" as an integer.
     */
    public int is_reg_open = 1;
    public String notice_url = "";
    public boolean reg_verification = false;
    public boolean test_function_switch = false;
    /**
     * An empty URL here makes the matching showXUrl method call its callback directly instead of
     * showing a dialog.
     */
    public String checkUpdateUrl = "";
    public String initUrl = "";
    public String loginUrl = "";
    public boolean server_sensitive_filter = false;
    /**
     * Parsed from an "is_check_token" value shaped "flag,version"; for example "1,3" gives true
     * and version 3.
     */
    public boolean is_check_token;
    public int check_token_version = 0;
    public String google_pay_id = "";

    /**
     * Stays empty until the asynchronous integrity request succeeds and onIntegrityToken stores
     * the token.
     */
    public String googleintegrityToken = "";

    public boolean isIAA;

    public boolean isCaptcha;

    public InitCallBack initCallBack;

    /**
     * Once this reaches 3, handleHotUpdate skips downloading and goes straight on to the notice or
     * init path.
     */
    public int hotUpdataRetry = 0;

    /**
     * When true, isNeoCoinTestOpen returns false whatever the coin test flag says.
     */
    public boolean isServerScrec = false;

    public int localJsonVersion;
    public int toTokenVersion;
    public int initRetryNum;
    public int updateRetryNum;


    /**
     * Sets release URLs first, then test URLs in a nested try, so a missing test key keeps the
     * release set and is only printed. If any release key is missing, it regenerates the config
     * through gameData(ct, 2) and retries the release keys only; a second failure returns silently
     * and leaves the URLs as far as they got.
     */
    public static void loadUrlConfig(Activity ct) {
        try {
            JSONObject config = NeoData.getInstance().getNeoData();
            NeoLog.s("setUrl", "set relese url!", "");
            NeoUrl.setServerUrl(config.getString("serverUrl"));
            NeoUrl.setApiUrl(config.getString("apiBaseUrl"));
            NeoUrl.setMslUrl(config.getString("mslBaseUrl"));
            NeoUrl.setSupportUrl(config.getString("supportUrl"));
            NeoUrl.setCustomUrl(config.getString("customUrl"));
            NeoUrl.setCommonUrl(config.getString("commonUrl"));

            try {
                NeoLog.s("setUrl", "set test url!", "");
                NeoUrl.setServerTestUrl(config.getString("serverUrl_test"));
                NeoUrl.setApiTestUrl(config.getString("apiBaseUrl_test"));
                NeoUrl.setMslTestUrl(config.getString("mslBaseUrl_test"));
                NeoUrl.setSupportTestUrl(config.getString("supportUrl_test"));
                NeoUrl.setCustomTestUrl(config.getString("customUrl_test"));
                NeoUrl.setCommonTestUrl(config.getString("commonUrl_test"));
            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            for (StackTraceElement s : e.getStackTrace()) {
                NeoLog.e("setUrl", "init set url Exception::", s.toString());
            }
            NeoManager.getInstance().gameData(ct, 2);
            JSONObject config = NeoData.getInstance().getNeoData();
            try {


                NeoLog.s("setUrl", "set relese url!,again", "");
                NeoUrl.setServerUrl(config.getString("serverUrl"));
                NeoUrl.setApiUrl(config.getString("apiBaseUrl"));
                NeoUrl.setMslUrl(config.getString("mslBaseUrl"));
                NeoUrl.setSupportUrl(config.getString("supportUrl"));
                NeoUrl.setCustomUrl(config.getString("customUrl"));
                NeoUrl.setCommonUrl(config.getString("commonUrl"));
                return;
            } catch (Exception d) {

                return;
            }

        }

    }

    /**
     * Lazy creation with no locking; the first caller creates the instance and every later call
     * returns that same one.
     */
    public static final GuideDialogController getInstance() {
        if (instance == null) {
            instance = new GuideDialogController();
        }
        return instance;
    }

    /**
     * Order matters: device-level SDKs are set up before the network check, and the update check
     * starts last so its response finds payment, login and Firebase already set up. An offline
     * device ends here with reportInitFail(-1) and no update check.
     */
    public final void neoInitDo(final Activity context) {

        // In_InitDo runs on a background thread at the same time as the rest of this method; the
        // following steps do not wait for it.
        ThreadUtil.runInSubThread(new In_InitDo(context));
        try {
            // The integrity request hash is the hex form of the device id's bytes, so each
            // device's token is bound to its own id.
            initGoogleIntegrity(this.context, SignatureUtil.toHexString(NeoUtils.getDEVICE_ID(this.context).getBytes()));
            if (NeoUtils.isTransfer("pay")) {
                PayManager.getInstance().payInit(context);
            }

            if (NeoUtils.isTransfer("login")) {
                ThreadUtil.runInUiThread(new ThirdLoginInitTask(context));
            }
            AppContextHolder.appContext = context.getApplication().getApplicationContext();
            // TokenStore is set up only when FirebaseApp.initializeApp returns an app, after the
            // FCM token request has been registered.
            if (FirebaseApp.initializeApp(context) != null)
            {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new FcmTokenListener());

                TokenStore.getInstance().initialize(context);
            }

        } catch (Exception e) {
            // A failure anywhere in the SDK setup block above is logged and saved with code
            // 1901002, but init still continues to the network and update steps.
            for (StackTraceElement s : e.getStackTrace()) {

                NeoLog.i("setUrl", "ThirdLoginManager init fail:", s.toString());
            }
            Collections.getInstance().saveLog(this.context, 1, "2", "", NeoUtils.getErrorMsg(1901002, "ThirdLoginManager initSDK fail:" + e.getLocalizedMessage()), "");
        }


        try {
            //更新网络状态
            ConnectivityManager.NetworkCallback callback = new NetworkStateCallback();

            // An empty NetworkRequest with no added capabilities, so NetworkStateCallback is
            // registered for network changes without capability filtering.
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();

            ConnectivityManager manager = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                manager.registerNetworkCallback(request, callback);
            }
        } catch (Exception e) {
            NeoLog.e("setUrl", "network check Exception：" , e);
        }

        // The first check only warns using the passed activity; the second, using NeoManager's
        // context, is the one that aborts init.
        if (!NeoUtils.isNetworkConnected(context)) {
            LanguageToast.showLocalizedToast("Neo_poor_network", context);
        }

        NeoLog.s("checkUpdate", "", "0");

        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            reportInitFail(-1, NeoLanguageData.getInstance().getString("Neo_init_poor_network"));
            return;
        }

        if (NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            try {
                // Uploading of stored API log files runs in the background and never blocks the
                // update check.
                ThreadUtil.runInSubThread(new UploadLogTask());
            } catch (Exception e) {
                e.printStackTrace();
                NeoLog.e("upload api log file error! plz check");
            }
        } else {
            NeoLog.i("save log not have network");
        }

        try {
            // When the test-server build has expired, type 1 makes checkUpdateThenInit always post
            // the update dialog, and the return stops CheckUpdateTask from starting.
            if (NeoData.getInstance().isTestServerMode()) {
                long defaultTime = NeoData.getInstance().getTime();
                long curTime = NeoUtils.getTimes(false);
                // test server builds expire after 180 days
                if (curTime - defaultTime > 15552000) {
                    GuideDialogController.getInstance().checkUpdateThenInit(null, 1, "");
                    return;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        ThreadUtil.runInSubThread(new CheckUpdateTask(this));

    }

    public long firstTime = 0L;

    /**
     * A non-empty cached noticeData is reused if the last fetch started less than 5000 ms ago. For
     * example, firstTime 10000 and now 13000 gives 3000, so the cache is delivered; at 16000 it
     * refetches and firstTime becomes 16000. With a null callback inside the window it falls
     * through and fetches anyway.
     */
    public void getNoticeData(final NoticeCallBack noticeCallback) {
        NeoLog.i("getNoticeData", "getNotice", "");
        long dqtime = System.currentTimeMillis();
        NeoLog.i("checkList", "checkList NoticeData firstTime:" + (dqtime - firstTime), "");
        if (!TextUtils.isEmpty(noticeData)) {
            if (firstTime == 0) {
                firstTime = dqtime;
                NeoLog.i("checkList", "NoticeData has，but firstTime =0！go http!", "");
            } else if (firstTime != 0 && (dqtime - firstTime) >= 5000) {
                firstTime = dqtime;
                NeoLog.i("checkList", "NoticeData has，but time >5! go http!", "");
            } else {
                NeoLog.i("checkList", "NoticeData has，and 5 <5 ！checkList in5 seconds!:", "");
                if (noticeCallback != null) {
                    // The cached result is delivered on the UI thread, and the return skips the
                    // network fetch.
                    context.runOnUiThread(new NoticeResultTask(this, noticeCallback));
                    return;
                }
                NeoLog.d("getNoticeData", "do nothing!go go go!", "");
            }
        } else {
            firstTime = dqtime;
            NeoLog.i("checkList", "NoticeData  not have！go http!", "");
        }
        ThreadUtil.runInSubThread(new NoticeFetchTask(this, noticeCallback));
    }


    public final boolean isNeoCoinTestOpen() {
        // All three must hold: the test flag is set, isServerScrec is false and server JSON mode
        // is off.
        return neo_coin_test_enabled && !isServerScrec && !NeoData.getInstance().isServerJsonMode();
    }

    public NeoOKCallBack okCallBack;

    public void setOkCallBack(NeoOKCallBack okCallBack2) {
        this.okCallBack = okCallBack2;
    }

    public final StartService service = new StartService();

    /**
     * With an empty loginUrl, onOk runs at once on the calling thread; otherwise ShowUrlTask shows
     * the URL on the UI thread with the callback. A null back throws in either case.
     */
    public void showLoginUrl(final NeoOKCallBack back) {
        NeoLog.i("show loginUrl:" + loginUrl);
        final String mess = loginUrl;
        if (TextUtils.isEmpty(mess)) {
            back.onOk();
            return;
        }

        ThreadUtil.runInUiThread(new ShowUrlTask(this, back, mess));
    }

    /**
     * Works the same way as showLoginUrl, using checkUpdateUrl.
     */
    public void showCheckUpdateUrl(final NeoOKCallBack back) {
        NeoLog.i("show checkUpdate:" + checkUpdateUrl);
        final String mess = checkUpdateUrl;
        if (TextUtils.isEmpty(mess)) {
            back.onOk();
            return;
        }

        ThreadUtil.runInUiThread(new ShowUrlTask(this, back, mess));
    }

    /**
     * Works the same way as showLoginUrl, using initUrl.
     */
    public void showInitUrl(final NeoOKCallBack back) {
        NeoLog.i("show initUrl:" + initUrl);
        final String mess = initUrl;
        if (TextUtils.isEmpty(mess)) {
            back.onOk();
            return;
        }


        ThreadUtil.runInUiThread(new ShowUrlTask(this, back, mess));
    }


    /**
     * The URL config is loaded from the context field, not the parameter. If gameId or opId is
     * empty, gameData is run once to fill them, and init fails with 1901007 if they are still
     * empty.
     */
    public final void initWithRootCheck(Activity context) {
        loadUrlConfig(this.context);
        if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
            NeoLog.e("initSDK", "gameId or opId is null!", "");
            NeoManager.getInstance().gameData(context);
            if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                reportInitFail(1901007, "gameId or opId is null!" + "packagename:" + context.getPackageName());
                return;
            }

        }

        // The root check runs only when the device is not a Google PC and platformMode is not "1";
        // a null platformMode still gets the check because "1".equals(null) is false.
        if (!NeoUtils.isGooglePC(context) && !"1".equals(platformMode)) {
            NeoLog.i("initSDK to  isDeviceRooted!");

            // A rooted device stops here after a toast, a 1901008 event and a saved log;
            // reportInitFail is not called, so no InitFailTask is posted.
            if (RootChecker.isRooted(context)) {
                NeoLog.i("initSDK", RootReport.getMessage(), "");
                NeoUtils.logOnClick("dc_neo_sdk_init", 1901008);
                ToastHelper.toast(context, 1901008 + NeoLanguageData.getInstance().getString("Neo_root_notice"));
                Collections.getInstance().saveLog(this.context, 1, "2", "", NeoUtils.getErrorMsg(1901008, RootReport.getMessage()), "");
                return;
            }
        }

        neoInitDo(context);

    }

    /**
     * Null unless set from outside; read only by the root-check condition in initWithRootCheck.
     */
    public String platformMode;


    public final void logGoogleError(Exception e) {
        NeoLog.w("########## google Exception：" + e.getLocalizedMessage());
    }


    public final void startInit() {
        NeoLog.s("init", "", "");
        // InitTask does its work on a background thread, so this returns at once.
        ThreadUtil.runInSubThread(new InitTask(this));
    }

    // "0": coin on, test off; "1": coin and test on; "2": both off; other values leave the flags unchanged
    public final void setNeoCoinSwitch(String neo_coin_status) {
        switch (neo_coin_status) {
            case "0":
                neo_coin_enabled = true;
                neo_coin_test_enabled = false;
                return;
            case "1":
                neo_coin_enabled = true;
                neo_coin_test_enabled = true;
                return;
            case "2":
                neo_coin_enabled = false;
                neo_coin_test_enabled = false;
                return;
            default:
                return;
        }
    }

    /**
     * Reads open_hotupdate before checking the retry limit, so a missing key fails with 1901003
     * even when retries are used up. Remote minus local resource version picks the path: remote 5
     * and local 4 give 1, which updates single files; remote 7 and local 4 give 3, which downloads
     * a zip; 0 or less goes on to the notice or init path.
     */
    public final void handleHotUpdate(String responseResult) {

        try {
            JSONObject info = new JSONObject(responseResult);
            int open_hotupdate = info.getInt("open_hotupdate");
            if (hotUpdataRetry >= 3) {
                // Too many hot update retries: skip the hot update and go on with init.
                NeoLog.i("hotUpdata", "Too many hot update retries no longer hot update：", String.valueOf(0));

            } else if (open_hotupdate != 0) {

                String sdkHotUpdateCdn = info.getString("sdkHotUpdateCdn");
                int sdkHotUpdateResourceVersion = info.getInt("sdkHotUpdateResourceVersion");
                // A remote resource version of 0 means no resources to fetch, so it goes straight
                // to the notice or init path.
                if (0 == sdkHotUpdateResourceVersion) {

                    if (isNoticeShowable(responseResult)) {
                        context.runOnUiThread(new InitNoticeTask(this, responseResult));
                    } else {
                        handleInitResult(NeoUtils.StringToMap(responseResult));
                    }
                    return;
                }


                // The local version is parsed with Integer.valueOf; a non-numeric value throws and
                // ends up as 1901003.
                int remoteLocalresDiffVersion = sdkHotUpdateResourceVersion - Integer.valueOf(NeoData.getInstance().getSdkResourceVersion());
                if (remoteLocalresDiffVersion == 1) {
                    NeoLog.s("hotUpdata", "hotForFile", "");
                    HotUpdateManager manager;
                    // The single-file path creates the HotUpdateManager instance inline under a
                    // lock on the class, while the zip path uses getInstance.
                    synchronized (HotUpdateManager.class) {
                        if (HotUpdateManager.instance == null) {
                            HotUpdateManager.instance = new HotUpdateManager();
                        }
                        manager = HotUpdateManager.instance;
                    }
                    manager.updateFile(sdkHotUpdateResourceVersion, sdkHotUpdateCdn);
                    return;

                } else if (remoteLocalresDiffVersion > 1) {
                    NeoLog.s("hotUpdata", "hotForZip", "");
                    HotUpdateManager.getInstance().updateZip(sdkHotUpdateResourceVersion, sdkHotUpdateCdn);
                    return;
                } else {

                    if (isNoticeShowable(responseResult)) {
                        context.runOnUiThread(new InitNoticeTask(this, responseResult));
                    } else {
                        handleInitResult(NeoUtils.StringToMap(responseResult));
                    }
                    return;
                }

            }

            // Reached when hot update is off or retries are used up; a showable notice is shown on
            // the UI thread first, otherwise init handling starts at once.
            if (isNoticeShowable(responseResult)) {
                context.runOnUiThread(new InitNoticeTask(this, responseResult));
            } else {
                handleInitResult(NeoUtils.StringToMap(responseResult));
            }
            return;


        } catch (Exception e) {
            NeoLog.e("hotUpdata", "tUpdata Exception:" , e);
            reportInitFail(1901003, "hotUpdata Exception:" + e.getMessage());
            return;

        }

    }

    /**
     * "ext" and its "neo_notice" are JSON objects stored as strings, so each is parsed again. The
     * notice shows only strictly between begin_time and end_time and once intervalTime seconds
     * have passed since the last show. For example, preShowTime 1000, intervalTime 3600 and now
     * 5000 s give 1400 > 1000, so it shows. Any missing field or bad JSON returns false.
     */
    public static boolean isNoticeShowable(String responseResult) {
        NeoLog.s("isShowNotice", "isShowNotice in", "");
        try {
            JSONObject config = new JSONObject(responseResult);
            if (!config.has("ext")) {
                return false;
            }
            String ext = config.getString("ext");
            JSONObject o = new JSONObject(ext);
            NeoLog.i("isShowNotice", "isShowNotice ext:" + o, "");
            if (o.has("neo_notice")) {
                String notice = o.getString("neo_notice");
                JSONObject noticeObj = new JSONObject(notice);
                NeoLog.i("isShowNotice", "isShowNotice neoNotice:" + noticeObj, "");

                if (noticeObj.has("content")) {
                    long begin_time = noticeObj.getLong("begin_time");
                    long end_time = noticeObj.getLong("end_time");
                    long inter = noticeObj.getLong("intervalTime");
                    long currentTime = NeoUtils.getTimes(false);
                    long preShowTime = NeoPreferencesUtils.getShowNoticeTime();

                    // The window check uses NeoUtils.getTimes(false), while the interval check
                    // uses wall-clock seconds from System.currentTimeMillis().
                    if (begin_time < currentTime && end_time > currentTime) {
                        return System.currentTimeMillis() / 1000 - inter > preShowTime;
                    }
                }
            }

        } catch (Exception e) {
            NeoLog.e("isShowNotice", "isShowNotice Exception:", e);
        }
        return false;
    }

    /**
     * Runs the init success path. Keys read below with get(...).toString() must be present. Any
     * failure outside the inner try blocks leaves this method before the init result is posted.
     */
    public final void handleInitResult(Map data) {
        try {
            // Adds "isreview" from NeoManager's review state only when the server did not send it;
            // a server value is left alone.
            if (!data.containsKey("isreview")) {
                if (NeoManager.getInstance().isReview()) {
                    data.put("isreview", "1");
                } else {
                    data.put("isreview", "0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NeoLog.s("initSucces", "initSucces!", String.valueOf(data));

        // initMap and isInitSuc are set before the result task is posted. Payment, registration
        // and token fields further down are also assigned before the post.
        this.initMap = data;

        this.isInitSuc = true;

        if ((data.get("switchList")) != null) {
            try {
                // "switchList" is a JSON string; Play Games is initialized only when its
                // "playGames" field is "1", and a missing field is caught and printed.
                JSONObject switchList = new JSONObject(data.get("switchList").toString());
                if (switchList.getString("playGames").equals("1")) {
                    NeoLog.i("NeoPlatformGGames  PlayGamesSdk initialize getCurrentPlayer !");
                    PlayGamesSdk.initialize(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        String notice_url_get = (data.get("notice_url")).toString();
        if (null != notice_url_get && notice_url_get.length() > 0) {
            this.notice_url = notice_url_get;
        }


        NeoUtils.logOnClick("dc_neo_sdk_init", 0);

        // equals compares the map value with the String "1", so a numeric 1 gives false.
        isRechageOpen = (data.get("is_recharge_open")).equals("1");

        // "client_log" is a comma list of flags: index 0 for debug log, 1 for core log, 2 for file
        // log. For example "1,0,1" turns debug on, core off and log on. An empty string splits to
        // one empty element, which turns everything off.
        String neoIsDebugLog_get = (data.get("client_log")).toString();


        String[] logMes = neoIsDebugLog_get.split(",");


        NeoLog.setDebugLog(logMes[0].equals("1"));
        // Whitelist mode shows a notice on the UI thread; "preview" from ext defaults to 0 when
        // ext is not valid JSON.
        if (logMes[0].equals("1")) {
            StringBuffer isDebugLog = new StringBuffer("You are using whitelist mode!");
            int preview = 0;
            try {
                String ext = data.get("ext").toString();
                JSONObject ext4 = new JSONObject(ext);
                if (ext4.has("preview")) {
                    preview = ext4.getInt("preview");
                }
            } catch (JSONException e4) {
                preview = 0;
            }
            if (!NeoData.getInstance().isTestServerMode()) {

                String showIsTest = isDebugLog.toString();
                NeoLog.i("ShowIsTest");

                ThreadUtil.runInUiThread(new WhitelistNoticeTask(preview, this, showIsTest));
            } else {
                // days left of the 180-day test period
                long newTime = NeoData.getInstance().getTime() + 15552000;
                long endTime = NeoUtils.getTimes(false);
                long yushu = newTime - endTime;

                isDebugLog.append(yushu / 86400);
                String showIsTest = isDebugLog.toString();
                NeoLog.i("ShowIsTest");

                ThreadUtil.runInUiThread(new WhitelistNoticeTask(preview, this, showIsTest));
            }


        }

        // With four or more entries, the log-update flag also takes its value from index 2.
        if (logMes.length >= 4) {
            NeoLog.setDebugLog(logMes[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(logMes[1].equals("1"));
            Collections.getInstance().setOpenLog(logMes[2].equals("1"));
            Collections.getInstance().setLogUpdate(logMes[2].equals("1"));
        } else if (logMes.length >= 3) {
            NeoLog.setDebugLog(logMes[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(logMes[1].equals("1"));
            Collections.getInstance().setOpenLog(logMes[2].equals("1"));
        } else if (logMes.length == 2) {
            NeoLog.setDebugLog(logMes[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(logMes[1].equals("1"));
            Collections.getInstance().setOpenLog(false);
        } else {
            NeoLog.setDebugLog(logMes[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(false);
            Collections.getInstance().setOpenLog(false);
        }

        String[] arr = null;
        // An empty "add_my_server_rule" leaves the rules null rather than an empty array.
        if (!TextUtils.isEmpty(data.get("add_my_server_rule").toString())) {
            arr = data.get("add_my_server_rule").toString().split(",");
        }
        ServerListService.getInstance().myServerRules = arr;

        if (NeoData.getInstance().getOpId().equals("2111")) {
            // For op id 2111, a failed checkGoogle marks "google" as "0" in the shared init map
            // before it is posted.
            if (!NeoUtils.checkGoogle(context)) {
                GuideDialogController.getInstance().initMap.put("google", "0");
            }

        }
        // Any missing key in this block skips the rest of it, including startService and
        // IpFetchTask, but the result is still posted below.
        try {
            String paymentwall = (data.get("paymentwall")).toString();
            String default_pay = (data.get("default_pay")).toString();
            String payBuff = (data.get("paymentwall_buff")).toString();
            // An absent "neo_coin_switch" falls back to the integer 0, whose toString "0" turns
            // coin on and test off; toString also keeps a null from reaching the string switch.
            String neoCoinSwitch = data.getOrDefault("neo_coin_switch", 0).toString();

            if (NeoData.getInstance().isVnCoi()) {//VN

                // In this mode both "1" and "2" enable the payment wall; otherwise only "1" does.
                boolean neo_coin = paymentwall.equals("1") ||
                        "2".equals(paymentwall);

                this.paymentwall_enabled = neo_coin;

            } else {
                this.paymentwall_enabled = paymentwall.equals("1");
            }

            this.paymentwall_buff = payBuff;
            this.defaultPay = (default_pay.equals("1"));

            setNeoCoinSwitch(neoCoinSwitch);
            NeoLog.d("initSucces", "payments", this.paymentwall_buff);

            String mobileLogin_get = (data.get("mobileLogin")).toString();
            String reg_verification_get = (data.get("reg_verification")).toString();
            mobileLogin_get.equals("1");
            this.reg_verification = (reg_verification_get.equals("1"));
            // Integer.valueOf throws on a non-numeric value, which ends the block through the
            // outer catch.
            this.is_reg_open = Integer.valueOf((data.get("is_reg_open")).toString());
            // getOrDefault treats a missing "is_iaa_open" as "0", so IAA stays off.
            this.isIAA = "1".equals(data.getOrDefault("is_iaa_open", "0"));
            ThreadUtil.runInSubThread(new IpFetchTask());


            if (data.containsKey("test_function_switch")) {
                test_function_switch = (data.get("test_function_switch")).equals("1");
            }


            NeoManager.getInstance().startService();


            // The UDP switch is always written to preferences; a missing or empty value is stored
            // as "0".
            if (!data.containsKey("udpSwitch")) {
                try {
                    NeoPreferencesUtils.saveUdpSwitch("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String udpSwitch = data.get("udpSwitch").toString();

                    if (TextUtils.isEmpty(udpSwitch)) {
                        NeoPreferencesUtils.saveUdpSwitch("0");
                    } else {
                        NeoPreferencesUtils.saveUdpSwitch(udpSwitch);
                    }
                    "1".equals(udpSwitch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failure here is caught locally: isCaptcha becomes false, and fields already
            // assigned in this block keep their values.
            try {

                if (data.containsKey("server_sensitive_filter")) {
                    server_sensitive_filter = (data.get("server_sensitive_filter")).equals("1");
                }
                if (data.containsKey("is_check_token")) {
                    String is_check_token_get = data.get("is_check_token").toString();
                    String[] is_check_token_array = is_check_token_get.split(",");

                    is_check_token = is_check_token_array[0].equals("1");
                    // A value without a second comma field throws here, which skips the captcha
                    // read and leaves isCaptcha false.
                    check_token_version = Integer.valueOf(is_check_token_array[1]);
                }
                isCaptcha = "2".equals(data.get("captcha_method").toString());
            }catch (Exception e)
            {
                isCaptcha = false;
            }


        } catch (Exception e) {

            NeoLog.e("initSucces", "startService Exception：", e);

        }
        // The result is posted on NeoManager's activity, after all switch fields above are set;
        // user info and session tasks then run in the background, and DelayedInitTask runs 20 000
        // ms later.
        NeoManager.getInstance().getContext().runOnUiThread(new InitResultTask(this, data));
        NeoLog.s("initSucces", "init getUserInfo：", "");
        ThreadUtil.runInSubThread(new UserInfoTask(this));
        ThreadUtil.runInSubThread(new SessionTask(this));
        ThreadUtil.runPostDelayed(new DelayedInitTask(this), 20*1000);
        // Op id 2127 starts platform login right after init, without waiting for the game to call
        // it.
        if (NeoData.getInstance().getOpId().equals("2127")) {
            NeoPlatform.getInstance().login();
        }

        SdkExtras.initExtras(context);
    }

    /**
     * The same code reaches three places: the UDP message as "code:message", the init click event,
     * and InitFailTask on the UI thread.
     */
    public final void reportInitFail(int code, String message) {
        UdpMsgUtil.initFail(code, code + ":" + message, NeoUtils.getTimestamp());
        NeoUtils.logOnClick("dc_neo_sdk_init", code);
        ThreadUtil.runInUiThread(new InitFailTask(code, this, message));
    }

    /**
     * Type 2 on a mobile network calls back with 1 and no dialog; type 2 elsewhere shows the
     * dialog only if no prompt time is stored or it is over 259200 s old, otherwise it calls back.
     * Any other type always shows the dialog. For example, stored 1000000 and now 1300000 give
     * 300000, so the dialog shows. On type 2 with a null callback, nothing happens.
     */
    public final void checkUpdateThenInit(UpdateCallback callback, int type, String message) {
        boolean empty = TextUtils.isEmpty(PrefsHelper.getString(NeoManager.getInstance().getContext(), "init_update", "init_update"));
        // 1 while the last update prompt is less than three days (259200 s) old
        int recentlyShown = 1;
        Integer result = 1;
        if (!empty) {
            NeoLog.i("showUpdata", "onUpdataOver time has:", "");
            // The stored prompt time is parsed with Long.valueOf, so a non-numeric stored value
            // throws out of this method.
            if (NeoUtils.getTimes(true)
                    - Long.valueOf(PrefsHelper.getString(NeoManager.getInstance().getContext(), "init_update", "init_update"))
                    > 259200L) {
                recentlyShown = 0;
            }
        } else {
            recentlyShown = 0;
        }
        if (type == 2 && NeoData.getInstance().getNetworkData().equals("mobile")) {
            NeoLog.i("showUpdata", "onUpdataOver is mobile, to init !", "");
            if (callback != null) {
                callback.call(result);
                return;
            }
        } else {
            if (type != 2 || recentlyShown == 0) {
                context.runOnUiThread(new UpdateDialogTask(this, type, message, callback));
                return;
            }
            NeoLog.i("showUpdata", "onUpdataOver to init !", "");
            if (callback != null) {
                callback.call(result);
            }
        }
    }

    /**
     * Blocks the calling thread for one second, then fetches again. Because noticeNum counts from
     * 0 on this instance, at most four retries run; after that it only logs while the counter
     * keeps rising.
     */
    public final void retryNotice(NoticeCallBack noticeCallback) {
        NeoLog.s("reNotice", "reCheckUpdata", "");

        if (noticeNum <= 3) {
            try {
                NeoLog.i("reNotice", "Thread.sleep will reNotice soon########" + noticeNum, "");
                Thread.sleep(1000);//Number of requests to limit notice
            } catch (InterruptedException e) {
                NeoLog.e("reNotice", "Thread.sleep InterruptedException" , e);
            }
            getNoticeData(noticeCallback);
        } else {
            NeoLog.i("reNotice", "Thread.sleep will reNotice soon########" + noticeNum, "");
        }

        noticeNum++;
    }

    public int noticeNum = 0;

    public final void addGameLogo(LinearLayout layout) {
        // Sizes in DensityUtil units: 143 by 39, centered. setMargins afterwards replaces the
        // topMargin just set with 20.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.height = (int) DensityUtil.applyDimension(context, 1, 39.0F);
        params.width = (int) DensityUtil.applyDimension(context, 1, 143.0F);
        params.topMargin = (int) DensityUtil.applyDimension(context, 1, 15.0F);
        params.setMargins(0, 20, 0, 20);
        ImageView logoView = new ImageView(context);
        logoView.setImageBitmap(ResUtil.getBitmap(context, ResUtil.getGameLogo()));
        // A four-slot array of click times owned by the listener, kept between clicks on this
        // logo.
        long[] clickTimes = new long[4];
        logoView.setOnClickListener(new LogoClickListener(clickTimes));
        layout.addView(logoView, params);
    }

    /**
     * Prepares a Play Integrity standard token provider for the cloud project number from config,
     * then requests a token bound to requestHash. Success is stored through onIntegrityToken, and
     * failures at either stage are only logged. An empty project number skips the request, and a
     * non-numeric one throws in Long.valueOf, which the catch logs.
     */
    public final void initGoogleIntegrity(Activity activity, String requestHash) {
        NeoLog.i("########## google initGoogleSign hash：" + requestHash);
        try {
            StandardIntegrityManager manager = IntegrityManagerFactory.createStandard(activity);
            String projectNumber = readGoogleSign(activity);
            if (!TextUtils.isEmpty(projectNumber)) {
                NeoLog.i("########## google number：" + projectNumber);
                long cloudProjectNumber = Long.valueOf(projectNumber);
                manager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(cloudProjectNumber).build()).addOnSuccessListener(provider -> {
                    NeoLog.i("########## google integrityTokenProvider：");
                    if (provider != null) {
                        provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                                .setRequestHash(requestHash).build()).addOnSuccessListener(this::onIntegrityToken)
                                .addOnFailureListener(this::logIntegrityError);
                        NeoLog.i("########## google initGoogleSign end：");
                    }
                }).addOnFailureListener(this::logGoogleError);
                return;
            }
        } catch (Exception e) {
            NeoLog.w("########## google Exception：" + e.getLocalizedMessage());
        }
    }

    public final void onIntegrityToken(StandardIntegrityManager.StandardIntegrityToken token) {
        // Only whether the token is empty is logged, never the token itself.
        googleintegrityToken = token.token();
        NeoLog.i("########## google initGoogleSign integtiryToken：" + (TextUtils.isEmpty(googleintegrityToken) ? "empty" : "received"));
    }

    // cloud project number stored under "google_sign" in the neoConfig asset
    public static String readGoogleSign(Context context) {
        try {
            // The asset is passed through base64solu and then standard Base64 before JSON parsing;
            // a missing key, bad encoding or bad JSON gives "", while other exceptions from
            // decoding reach the caller.
            String encoded = NeoUtils.base64solu(NeoUtils.getAssetString(context, "neoConfig"));
            String json = new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
            JSONObject config = new JSONObject(json);
            if (config.has("google_sign")) {
                return config.getString("google_sign");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void logIntegrityError(Exception e) {
        NeoLog.w("########## google Exception：" + e.getLocalizedMessage());
    }

    public final boolean isCaptchaEnabled() {
        // True only when the init map's "captcha_method" was "2".
        return isCaptcha;
    }


    /**
     * A non-empty value turns on the 5-second reuse window in getNoticeData.
     */
    public String noticeData;
    /**
     * Defaults to true and is overwritten in handleInitResult from "is_recharge_open".
     */
    public boolean isRechageOpen = true;


}
