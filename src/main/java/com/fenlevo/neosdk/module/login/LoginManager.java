/*
 * Runs the SDK's sign-in lifecycle through one shared LoginManager instance. login() first tries a
 * fast login from the account saved on disk, and otherwise falls back to Play Games or the login
 * view. Every loginVerfiy overload ends in one background LoginVerifyTask, and results come back
 * through loginSuccess, fastLoginSuccess and the fail methods. These set isLogin, persist a
 * serialized UserInfo to a private file and the SaveUserInfo map, and post UI tasks. act must be
 * set, by login or setAct, before the success paths run, since they read it; doLogout clears this
 * state along with cached VIP, order and red-dot data.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ui.CallbackHolder;
import app.ui.DiscordSignInTask;
import app.ui.EmailRegisterDialog;
import app.ui.FacebookLoginManager;
import app.ui.FinishCallback;
import app.ui.GoogleSignInManager;
import app.ui.EmptyMarker2;
import app.ui.GoogleAuthorizeTask;
import app.ui.LoginDialog;
import app.ui.LoginDialog2;
import app.ui.LoginPanel;
import app.ui.MessageDialog;
import app.ui.OrderFlowRepository;
import app.ui.PrefsUtil;
import app.ui.RecallManager;
import app.ui.RecallTask;
import app.ui.RedDotManager;
import app.ui.SdkInitializer;
import app.ui.VerifyLoginHelper;
import app.ui.VipLevelChecker;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFACodeView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.fenlevo.neosdk.module.loginview.NeoLoginActivity;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LoginManager {

    static String cfToken;
    public String rellUrl;
    /**
     * Posted on the main-thread handler by toCheckToken; onDestroy removes it again, and
     * toCheckToken removes it before each re-post, so at most one check is pending.
     */
    private final Runnable timerRunnable = new PeriodicTokenCheckTask(this);
    /**
     * Adds random jitter to the token-check delay in toCheckToken.
     */
    final Random random = new Random();
    /**
     * In-memory copy of the persisted user, set by setLoginInfo and cleared by clearLoginInfo;
     * getUserLoginInfo prefers it over the file.
     */
    private UserInfo mUserLoginInfo;
    boolean isLogin = false;
    /**
     * Activity and callback captured by login or setAct; the success, fail and intent paths use
     * act, so they must not run before one of those calls.
     */
    Activity act;
    InitCallBack callBack;
    String email;
    private boolean isFastLogin;

    private boolean isToLogin;

    private boolean isAutoLogin;

    Dialog switchDialog;
    int reCall = 0;

    private long firstTime = 0;
    public static final String LOGIN_INFO_SAVE_NAME = "NeoUserInfo";
    int buttonW = 300;
    int mh = 280;
    int mw = 340;
    /**
     * Set only when Play Games login has been attempted once; after that, openLoginView goes
     * straight to firstOpenLoginView.
     */
    private Map loginSuccessMap;

    private boolean hasPcLogin = false;
    private String refreshToken;
    private static LoginManager loginManager;

    private LoginManager() {
    }

    /**
     * Lazily creates the single instance on the first call; every caller shares the same fields,
     * including act and isLogin.
     */
    public static final LoginManager getInstance() {
        if (loginManager == null) {
             loginManager = new LoginManager();
        }
        return loginManager;
    }



    public boolean isLogin() {
        return isLogin;
    }

    /**
     * SDK登陆方法
     *
     * @param activity
     * @param callBack 回调 登陆成功后给CP回调
     */
    public void login(final Activity activity, final InitCallBack callBack) {
        // Stored first so that the asynchronous success and fail callbacks reached from here can
        // use them.
        this.callBack = callBack;
        this.act = activity;
        try {
            // A saved account with both account and access token selects fast login; anything
            // else, or any exception such as a missing "type" entry, opens the login view.
            final Map map = SaveUserInfo.getInstance().getUserInfo(activity);
            UserInfo userInfo = getUserLoginInfo(activity);
            if (userInfo != null && userInfo.getAccount() != null && userInfo.getAccessToken() != null) {

                // The saved map's "type" chooses the route: 10 re-checks Discord with the saved
                // refreshToken, 16 and 11 always show the login view, 2 asks
                // ThirdLoginManager.checkLogin, and every other type fast-logs in directly.
                int type = Integer.valueOf(map.get("type").toString());

                if (type == 10) {
                    String refreshToken = (String) map.get("refreshToken");
                    ThirdLoginManager.getInstance().checkDiscord(
                            refreshToken,
                            new FastLoginCallback(this,act));
                    return;

                } else if (type == 16) {
                    openLoginView(activity);
                    return;
                } else if (type == 11) {
                    openLoginView(activity);
                    return;
                }
                boolean ischeck = true;
                if (type == 2) {
                    ischeck = ThirdLoginManager.getInstance().checkLogin(type);
                } else {
                    ischeck = true;
                }
                NeoLog.i("login", "ThirdLoginManager ischeck:", String.valueOf(ischeck));
                // When the type 2 check fails, a toast is shown and the user goes to the login
                // view instead of fast login.
                if (ischeck) {
                    NeoUtils.logOnClick("dc_neo_sdk_fastlogin_call", 0);
                    fasetLoginVerfiy("");
                } else {
                    ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_Third_party"));
                    openLoginView(activity);
                }

            } else {
                openLoginView(activity);
            }
        } catch (Exception e) {
            NeoLog.i("login", "user is null", "");
            openLoginView(activity);
        }

    }

    /**
     * 校验是否关闭弹窗
     *
     * @return
     */
    final boolean isOpenCountDown() {
        // Returns false in review mode or before init data exists. Otherwise, maintain_time and
        // status default to 0 when absent and must be numeric strings, as Long.valueOf throws on
        // anything else. The result is true while maintain_time is not earlier than
        // NeoUtils.getTimes(false), and otherwise true whenever status is not 1. Example: no
        // maintain_time with status 1 gives false; status 0 gives true.
        if (NeoManager.getInstance().isReview()) {
            return false;
        }
        if (SdkInitializer.getInstance().initData == null) {
            return false;
        }
        long maintainTime = Long.valueOf(SdkInitializer.getInstance().initData.get("maintain_time") == null ? "0" : "" + SdkInitializer.getInstance().initData.get("maintain_time"));
        long status = Long.valueOf(SdkInitializer.getInstance().initData.get("status") != null ? "" + SdkInitializer.getInstance().initData.get("status") : "0");
        NeoLog.i("check maintainTime !=0  maintainTime:" + maintainTime);
        if (maintainTime >= Long.valueOf(NeoUtils.getTimes(false))) {
            return true;
        }
        return 1 != status;

    }

    /**
     * 打开登陆界面
     *
     * @param activity
     */
    public static void loginView(final Activity activity, final boolean isUpgrade) {
        // Always routes through the UI thread, so this may be called from a background thread.
        ThreadUtil.runInUiThread(new ActivityRouteTask(activity, isUpgrade));
    }

    final void reFastLogin(int code, String message, String failMessagePackage, String storeCountry, String action) {
        NeoLog.i("reFastLogin", "reFastLogin########", "");
        // Only the first four arguments reach fastLoginFail, which clears saved users and reopens
        // the login view.
        fastLoginFail(code, message, failMessagePackage, storeCountry);
    }

    final void reLogin(boolean isLogin, String userId, String code, int loginType, String secret, String browserUrl,
            int errCode, String message, String requestId, String action) {
        NeoLog.i("reLogin", "reLogin########", "");
        // Shows the toast before reporting, then delegates to LoginFail, whose isLogin argument
        // selects a login or a register failure report.
        NeoUtils.showToast(act, message, errCode);
        LoginFail(errCode, message, requestId, action, isLogin);
    }

    public void checkOtp(
            String account,
            String password,
            String otpToken,
            String loginType,
            String email,
            String requestId
    ) {
        // Builds the MFA code view on the UI thread with the account, token, email, type and
        // request id.
        ThreadUtil.runInUiThread(
                new MfaCodeViewTask(
                        this,
                        account, otpToken, email, loginType, requestId));
    }
    NeoTextView tvOtp;
    NeoMFACodeView neoMFACodeView;
    Handler handler;
    public void getOtpState(Activity activity) {
        VerifyLoginHelper.getInstance();
        // The authorize task runs off the UI thread and reports through the callback, which gets
        // this manager and the activity.
        OtpAvailabilityCallback callback = new OtpAvailabilityCallback(this, activity);
        ThreadUtil.runInSubThread(new GoogleAuthorizeTask(activity, callback));
    }

    public void setAct(Activity act, InitCallBack callBack) {
        this.act = act;
        this.callBack = callBack;
    }

    /**
     * Falls back to reading the file each time while no in-memory user is cached, and returns null
     * when the file holds no UserInfo.
     */
    public UserInfo getUserLoginInfo(Context context) {
        if (mUserLoginInfo == null) {
            return getUserInfo(context);
        }
        return mUserLoginInfo;
    }

    /**
     * 强制退出登陆
     */
    public void checkLogout() {
        // Closes any open progress dialog before logging out with NeoManager's own context and
        // callback.
        ProgressUtil.getInstance().destroyDialog();
        doLogout(NeoManager.getInstance().getContext(),NeoManager.getInstance().getCallBack());
    }
    /**
     * 退出登陆
     */
    public void logout(final Activity activity, final InitCallBack logoutCallBack) {
        // When the stored user's getType() equals 1 and isUpgrade is "0", the user must confirm a
        // notice before logout goes ahead; otherwise, or with no saved user, logout runs at once.
        UserInfo userInfo = getUserInfo(activity);
        if (userInfo != null) {
            if (userInfo.getType().equals(1) && "0".equals(userInfo.getIsUpgrade())) {
                showFacebookNotice(activity, logoutCallBack);
            } else {
                doLogout(activity, logoutCallBack);
            }
        } else {
            doLogout(activity, logoutCallBack);
        }

    }

    private void gGamesLogin() {
        NeoLog.i("NeoPlatformGGames  login ");

        // Checks the Play Games session first. If the player is authenticated, its player id is
        // sent to loginVerfiy as a fast login with type 2127. A failed check or a lookup exception
        // opens the login view.
        PlayGames.getGamesSignInClient(act).
                isAuthenticated().
                addOnCompleteListener (task -> {
                    if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                        // Continue with Play Games Services
                        NeoLog.i("NeoPlatformGGames  isAuthenticated ");

                        PlayGames.getPlayersClient(act).getCurrentPlayer()
                                .addOnCompleteListener(task1 -> {
                                    try {
                                        String playerId = task1.getResult().getPlayerId();
                                        NeoLog.i("NeoPlatformGGames  isAuthenticated getCurrentPlayer " + task1.getResult().getPlayerId());
                                        LoginManager.getInstance().loginVerfiy(true, playerId, "", 2127,"","");
                                    }catch (Exception e){
                                        NeoLog.i("ggames user is Exception:"+e);
                                        openLoginView(act);
                                    }

                        });
                    } else {
                        NeoLog.i("NeoPlatformGGames  not isAuthenticated to signIn");
                        openLoginView(act);
                    }
                });
    }

    /**
     * True only when init data has "guest" equal to "1"; missing init data or a missing key throws
     * inside the try and yields false.
     */
    private boolean autoGuestLogin(){
        try {
            return SdkInitializer.getInstance().initData.get("guest").equals("1");
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads "switchList" from init data as a JSON string and is true only when its "playGames"
     * field is "1"; bad JSON or a missing field is caught and yields false.
     */
    public static boolean hasPlayGames(){
        if(SdkInitializer.getInstance().initData.containsKey("switchList")) {
            try {
                String value = (String) SdkInitializer.getInstance().initData.get("switchList");
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObj = jsonParser.parse(value).getAsJsonObject();
                if (jsonObj.get("playGames").getAsString().equals("1")) {
                    return true;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    public void openLoginView(Activity activity) {
        boolean hasGPlay = hasPlayGames();
        // Play Games is tried only once per instance: the flag is set after gGamesLogin starts, so
        // later calls go to firstOpenLoginView. If gGamesLogin throws, the exception is only
        // logged and the flag stays unset.
        if (hasGPlay && !this.hasPcLogin) {
            try {
                gGamesLogin();
                this.hasPcLogin = true;
                return;
            } catch (Exception e) {
                NeoLog.e("setGuest", "guest user is Exception:", e);
            }
        } else {
            firstOpenLoginView(activity);
        }
    }

    final void firstOpenLoginView(final Activity activity) {
        // Auto guest login runs only when init data enables guests and no earlier login has been
        // recorded; a true result from NeoUtils.onCheck for "guest" skips it without opening any
        // view.
        if (autoGuestLogin() && !NeoPreferencesUtils.hasLogin()) {
            if(!NeoUtils.onCheck("guest", activity, true)) {
                ProgressUtil.getInstance().openProgressDialog(activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 1, "autoLogin");
                NeoLog.mI("neosdk_quick_login_call", "", "");
                //直接调用游客登录
                try {
                    // Uses the device id as the user id with login type 5, marked as a register
                    // and fast login.
                    LoginManager.getInstance().loginVerfiy(true, true, NeoUtils.getDEVICE_ID(activity), "", 5, "", "");
                } catch (Exception e) {
                    NeoLog.e("setGuest", "guest user is Exception:", e);
                }
            }

        } else {
            NeoLog.mI("neosdk_login_start", "", "");
            // A login dialog that is still showing is dismissed first, so both branches end in a
            // fresh loginView call.
            if(LoginDialog.getInstance().dialog !=null && LoginDialog.getInstance().dialog.isShowing()){
                NeoLog.d("openLoginView","NeoLoginDialog Not closed, no operation！","");
                LoginDialog.getInstance().dismissDialog();
                loginView(activity, false);
            } else {
                loginView(activity, false);
            }
        }
    }


    private void doLogout(Activity activity, InitCallBack callBack) {
        // Resets VIP state, in-memory and on-disk user info, saved users, third-party sessions,
        // game data, the order cache, red dots and the request id. The caller's callback is then
        // notified on the UI thread through LogoutTask.
        ThreadUtil.checkThread(new FinishCallback());

        VipLevelChecker vipLevelChecker = VipLevelChecker.getInstance();
        vipLevelChecker.vipLevel = -1;
        vipLevelChecker.vipStatus = -1;
        vipLevelChecker.vipType = -1;
        vipLevelChecker.lastCheckId = "";
        vipLevelChecker.token = "";

        clearLoginInfo(activity);
        SaveUserInfo.getInstance().removeAllUser(activity);
        ThirdLoginManager.getInstance().logout();
        NeoManager.getInstance().deletGameData();
        // Creates the repository if needed so its cached result can be cleared without a null
        // check elsewhere.
        if(OrderFlowRepository.instance == null){
            OrderFlowRepository.instance = new OrderFlowRepository();
        }
        OrderFlowRepository.instance.cachedResult = "";
        OrderFlowRepository.instance.cacheTime = 0;
        RedDotManager.redDotMap = new HashMap<>();
        RedDotManager.redDotCount = 0;
        NeoUtils.resetUserRequestId();
        activity.runOnUiThread(new LogoutTask(this, callBack));
    }


    /**
     * Treats the login as not being a registration.
     */
    public void loginSuccess(Map map, boolean isSaveAccount) {
        loginSuccess(map, isSaveAccount, false);
    }

    /**
     * SDK登陆成功
     *
     * @param map      登陆参数
     * @param isSaveAccount   是否保存用户名和密码
     */
    public void loginSuccess(final Map map, boolean isSaveAccount, boolean isRegister) {
        // Clears cached VIP state so checks after login start again for the new account.
        VipLevelChecker vipLevelChecker = VipLevelChecker.getInstance();
        vipLevelChecker.vipLevel = -1;
        vipLevelChecker.vipStatus = -1;
        vipLevelChecker.vipType = -1;
        vipLevelChecker.lastCheckId = "";
        vipLevelChecker.token = "";

        // Records that a login happened, which stops the automatic guest login in
        // firstOpenLoginView on later runs.
        NeoPreferencesUtils.setHasLogin();
        try {
            ProgressUtil.getInstance().closeProgressDialog();
        }catch (Exception e){}
        // In transfer mode the SDK's own login dialog is closed and a hosting NeoLoginActivity is
        // finished; otherwise the platform is told about the success.
        if (NeoUtils.isTransfer("login")) {
            LoginDialog.getInstance().dismissDialog();
            try {
                Activity activity = LoginDialog.getInstance().activity;
                if (activity != null) {
                    if (activity instanceof NeoLoginActivity) {
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                NeoLog.e("loginSuccess", "NeoLoginDialog getAct Exception:", e);
            }
        } else {
            NeoPlatform.getInstance().loginSuccess();
        }
        isLogin = true;
        // Persists the user both as the serialized UserInfo file and in SaveUserInfo, before
        // PostLoginTask runs on the UI thread; act must be non-null here.
        setLoginInfo(act, map);
        SaveUserInfo.getInstance().setUserInfo(act, map);

        act.runOnUiThread(new PostLoginTask(this, map, isRegister));
        NeoUtils.logOnClick("dc_neo_sdk_login", 1);
        // map must contain "type", or this throws after login state has already been stored. Type
        // 0 is the only one that saves credentials from the login dialogs.
        int type = Integer.valueOf(map.get("type").toString());
        if (type == 0) {
            // With isSaveAccount, the fields come from LoginDialog2: errorText and inputText must
            // both be non-empty, and inputText is stored only when ready is true, otherwise "" is
            // stored with the timestamp.
            if (isSaveAccount) {
                if(LoginDialog2.instance ==null){
                    LoginDialog2.instance = new LoginDialog2();
                }
                LoginDialog2 accountLoginDialog = LoginDialog2.instance;
                NeoLog.s("saveAccountInfo", "saveAccountInfo userId:", accountLoginDialog.errorText);
                if (!TextUtils.isEmpty(accountLoginDialog.errorText) && !TextUtils.isEmpty(accountLoginDialog.inputText)) {
                    if (accountLoginDialog.ready) {
                        SaveUserInfo.getInstance().setAccountInfo(accountLoginDialog.activity,
                                accountLoginDialog.errorText, accountLoginDialog.inputText, System.currentTimeMillis());
                    } else {
                        SaveUserInfo.getInstance().setAccountInfo(accountLoginDialog.activity,
                                accountLoginDialog.errorText, "", System.currentTimeMillis());
                    }
                }
            } else {
                if(LoginPanel.instance == null){
                    LoginPanel.instance = new LoginPanel();
                }
                LoginPanel loginPanel = LoginPanel.instance;
                NeoLog.i("toSaveUser", "toSaveUser userId:", loginPanel.savedPassword);
                if (!TextUtils.isEmpty(loginPanel.savedPassword) && !TextUtils.isEmpty(loginPanel.savedEmail)) {
                    SaveUserInfo.getInstance().setAccountInfo(loginPanel.activity, loginPanel.savedPassword,
                            loginPanel.savedEmail, System.currentTimeMillis());
                }
                // The panel and register-dialog fields are cleared after saving, so a later login
                // does not store them again.
                loginPanel.savedPassword = "";
                loginPanel.savedEmail = "";
                if(EmailRegisterDialog.instance == null){
                    EmailRegisterDialog.instance = new EmailRegisterDialog();
                }
                EmailRegisterDialog emailRegisterDialog = EmailRegisterDialog.instance;
                NeoLog.i("toSaveUser", "toSaveUser userId:", emailRegisterDialog.savedName);
                if (!TextUtils.isEmpty(emailRegisterDialog.savedName) && !TextUtils.isEmpty(emailRegisterDialog.savedCode)) {
                    SaveUserInfo.getInstance().setAccountInfo(emailRegisterDialog.activity,
                            emailRegisterDialog.savedName, emailRegisterDialog.savedCode, System.currentTimeMillis());
                }
                emailRegisterDialog.savedName = "";
                emailRegisterDialog.savedCode = "";
            }
        }

        try {
            // The account value is concatenated as text, so a missing account is sent as "null".
            FirebaseAnalytics.getInstance(act).setUserId(map.get("account") + "");
        } catch (Exception e) {
            NeoLog.e("loginSuccess", "setUserId Exception:", e);
        }

        //save user type
        try {
            NeoLog.i("loginSuccess", "login_type set type:" + map.get("type").toString(), "");
            String stringPreference = map.get("type").toString();
            // The login type is kept in preferences under login_type/login_type_key as a string.
            PrefsUtil.saveStringPreference(act, "login_type", "login_type_key", stringPreference);
        } catch (Exception e) {
            NeoLog.e("loginSuccess", "setUserId Exception:", e);
        }
    }




    public void toCheckToken() {
        try {
            // Does nothing unless init enables token checks. Delay in seconds is tokenCheckLimit
            // plus a random 0–599; for example, a limit of 1800 gives 1800 to 2399 seconds. The
            // handler is created lazily on the main looper.
            if (SdkInitializer.getInstance().tokenCheckEnabled) {
                NeoLog.i("loginSuccess to checkToken");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.removeCallbacks(timerRunnable);
                int time = random.nextInt(600) + SdkInitializer.getInstance().tokenCheckLimit;
                NeoLog.i("loginSuccess checkToken time:" + time);
                handler.postDelayed(timerRunnable, time * 1000L);
            }
        } catch (Exception e) {
            NeoLog.i("loginSuccess NeoLoginPhone getAct Exception:" + e);
        }
    }



    

    final void checkToken() {
        // The check runs on a background thread through CheckTokenTask.
        ThreadUtil.runInSubThread(new CheckTokenTask(this));
    }


    public void loginVerfiy(
            boolean isRegister,
            boolean isFastLogin,
            String userId,
            String password,
            int loginType,
            String thirdAccessToken,
            String platform) {
        // Passes password, thirdAccessToken and platform on positionally as code, secret and
        // browserUrl, with bindPCOptions 0.
        loginVerfiy(
                isRegister,
                isFastLogin,
                userId,
                password,
                loginType,
                thirdAccessToken,
                platform,
                0
        );
    }

    public void loginVerfiy(
            boolean isRegister
            , boolean isFastLogin
            , String userId
            , String code
            , int loginType
            , String secret
            , String browserUrl
            , int bindPCOptions) {

        // Adds an empty googleIdToken.
        loginVerfiy(
                isRegister,
                isFastLogin,
                userId,
                code,
                loginType,
                secret,
                browserUrl,
                bindPCOptions,
                ""
        );
    }

    public void loginVerfiy(
            boolean isRegister
            , boolean isFastLogin
            , String userId
            , String code
            , int loginType
            , String secret
            , String browserUrl
            , int bindPCOptions
            , String googleIdToken
    ) {
        // Adds an empty reCall string.
        loginVerfiy(
                isRegister,
                isFastLogin,
                userId,
                code,
                loginType,
                secret,
                browserUrl,
                bindPCOptions,
                googleIdToken,
                ""
        );
    }

    public void loginVerfiy(
            boolean isRegister,
            boolean isFastLogin,
            String userId,
            String code,
            int loginType,
            String secret,
            String browserUrl,
            int bindPCOptions,
            String googleIdToken,
            String reCall
    ) {
        NeoLog.i("loginVerfiy", "android loginVerfiy########", "");
        // Without a network connection the attempt ends at once through loginFail with the
        // localized message, and no background task starts.
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            loginFail(NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return;
        }
        // All overloads end here; the verification request runs on a background thread through
        // LoginVerifyTask.
        ThreadUtil.runInSubThread(new LoginVerifyTask(
                this,
                isFastLogin,
                userId,
                code,
                loginType,
                googleIdToken,
                secret,
                browserUrl,
                reCall,
                bindPCOptions,
                isRegister
        ));
    }

    public void loginVerfiy(
            boolean isFastLogin,
            String userId,
            String code,
            int loginType,
            String secret,
            String browserUrl
    ) {
        // Short form used for Play Games and similar callers; isRegister is always false.
        loginVerfiy(
                false,
                isFastLogin,
                userId,
                code,
                loginType,
                secret,
                browserUrl
        );
    }

    public void fasetLoginVerfiy(String treasureMapPositionName) {
        // Marks a login as recorded before verification starts, then verifies on a background
        // thread.
        NeoPreferencesUtils.setHasLogin();
        NeoLog.i("fasetLoginVerfiy", "android fasetLoginVerfiy########", "");
        ThreadUtil.runInSubThread(new FastLoginVerifyTask2(this, treasureMapPositionName));

    }

    /**
     * SDK登陆失败
     *
     * @param message
     */
    public void loginFail(String message) {
        // Resets isLogin, reports code -1, closes the progress dialog and shows the message as a
        // toast with code -1.
        isLogin = false;
        UdpMsgUtil.loginFail(-1, message);
        ProgressUtil.getInstance().closeProgressDialog();
        NeoUtils.showToast(act, message, -1);
    }

    /**
     * The isLogin parameter hides the field and only chooses login or register failure reporting;
     * the field itself is left unchanged. Any exception is printed and swallowed.
     */
    public void LoginFail(int errCode, String message,String requestId,String action,boolean isLogin) {
        try {
            NeoLog.s("LoginFail", "LoginFail:" + errCode + " , msg:" + message, "");
            ProgressUtil.getInstance().closeProgressDialog();
            if(isLogin) {
                UdpMsgUtil.loginFail(errCode, message);
            }else{
                UdpMsgUtil.regFail(errCode, message);
            }
            NeoUtils.logOnClick("dc_neo_sdk_login", errCode);
        }catch (Exception e){
          e.printStackTrace();
        }
    }

    /**
     * SDK快速登陆成功
     */
    public void fastLoginSuccess(String type, int newGameUser) {
        NeoLog.s("fastLoginSuccess", "fastLoginSuccess########", "");
        isLogin = true;

        // The type argument is stored under "refreshToken" together with newGameUser, and
        // re-persisted only when it is non-empty; otherwise the saved map is passed on unchanged.
        Map map = SaveUserInfo.getInstance().getUserInfo(act);
        if (!TextUtils.isEmpty(type)) {
            map.put("refreshToken", type);
            map.put("newGameUser", newGameUser);
            setLoginInfo(act, map);
            SaveUserInfo.getInstance().setUserInfo(act, map);
        }
        // The result task runs on NeoManager's activity, not on act.
        NeoManager.getInstance().getContext().runOnUiThread(new LoginResultTask(
                this,
                map));
        NeoUtils.logOnClick("dc_neo_sdk_login", 2);
        try {
            FirebaseAnalytics.getInstance(act).setUserId(map.get("account") + "");
        } catch (Exception e) {
            NeoLog.e("fastLoginSuccess", "setUserId Exception:", e);
        }
    }

    /**
     * SDK快速登陆失败
     *
     * @param code
     * @param message
     */
    public void fastLoginFail(int code, String message, String failMessagePackage,String storeCountry) {
        NeoLog.i("fastLoginFail", "fastLoginFail to ShowLoginView", "");
        UdpMsgUtil.fastLoginFail(code, message);
        ProgressUtil.getInstance().closeProgressDialog();
        // Saved users are removed so the next login() does not try the failed fast login again.
        SaveUserInfo.getInstance().removeAllUser(act);
        NeoUtils.logOnClick("dc_neo_sdk_login", code);
        openLoginView(act);
    }

    /**
     * 绑定邮箱
     *
     * @param userName
     */
    public void setEmail(final String userName) {
        // Handled on the UI thread by EmailSetTask.
        ThreadUtil.runInUiThread(new EmailSetTask(this, userName));
    }

    /**
     * 保存用户登陆参数
     *
     * @param context
     * @param map
     */
    public void setLoginInfo(Context context, Map map) {
        try {
            // accessToken, account, type, nickName, username, isUpgrade and newGameUser are
            // required: a missing one throws JSONException, which is logged, and the cached and
            // saved UserInfo then stay as they were.
            JSONObject json = new JSONObject(map);
            NeoLog.i("setLoginInfo", map.keySet().toString(), "");
            String accessToken = json.getString("accessToken");
            String account = json.getString("account");
            String type = json.getString("type");
            String nickName = json.getString("nickName");
            String username = json.getString("username");
            String isUpgrade = json.getString("isUpgrade");
            int newGameUser = json.getInt("newGameUser");
            // A positive expectedDeletionTime starts LoginManagerInitTask on the UI thread.
            if(json.has("expectedDeletionTime")) {
                long expectedDeletionTime = Long.parseLong(json.getString("expectedDeletionTime"));
                if (expectedDeletionTime > 0) {
                    ThreadUtil.runInUiThread(new LoginManagerInitTask(this));
                }
            }
            // Recall handling needs both keys and an Activity context.
            if(json.has("isRecall") && json.has("recallUrl")) {
                String isRecall = json.getString("isRecall");
                String recallUrl = json.getString("recallUrl");
                if(context instanceof Activity) {
                    needRecall((Activity)context,isRecall,recallUrl);
                }
            }
            boolean isSet = false;
            // Only the string "1" sets the password flag; any other value, or a missing key,
            // leaves it false.
            if(json.has("setPassword")){
                NeoLog.i("setLoginInfo  setPassword:"+json.getString("setPassword"));
                if(json.getString("setPassword").equals("1")){
                    isSet = true;
                }
                NeoLog.i("setLoginInfo  setPassword isSet:"+isSet);
            }

            mUserLoginInfo = new UserInfo();
            mUserLoginInfo.setAccessToken(accessToken);
            mUserLoginInfo.setAccount(account);
            mUserLoginInfo.setType(type);
            mUserLoginInfo.setNickName(nickName);
            mUserLoginInfo.setUserName(username);
            mUserLoginInfo.setIsUpgrade(isUpgrade);
            mUserLoginInfo.setSetPassword(isSet);
            mUserLoginInfo.setNewGameUser(newGameUser);
            // The account is also recorded as the last login account before the UserInfo is
            // written to the file.
            NeoPreferencesUtils.setLastLoginAccount(account);

            saveUserInfo(context, mUserLoginInfo);
        } catch (Exception e) {
            NeoLog.i("setLoginInfo", "setLoginInfo:", e.getMessage());
        }
    }



    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }



    public String getEmail() {

        return email;
    }



    /**
     * 绑定Google Play Games账号
     *
     * @param bindAccount
     * @param bindToken
     */
    public void googlePcBind(String bindAccount, String bindToken) {

        // Wraps the account and token so loadGooglePcData can hand them to the bind task.
        LoginArgs localLoginArgs = new LoginArgs(this, bindAccount, bindToken);
        loadGooglePcData(localLoginArgs);
    }

    /**
     * The argument must be a LoginArgs; any other type fails the cast inside the try, and that
     * exception is logged. When the player is not authenticated, only interactive sign-in is
     * started and no bind happens in this call.
     */
    public void loadGooglePcData(final EmptyMarker2 object) {
        NeoLog.i("NeoPlatformGGames  login ");
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(act);
        gamesSignInClient.
                isAuthenticated().
                addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthenticationResult> task) {
                        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                            // Continue with Play Games Services
                            NeoLog.i("NeoPlatformGGames  isAuthenticated ");

                            PlayGames.getPlayersClient(act).getCurrentPlayer()
                                    .addOnCompleteListener(new OnCompleteListener<Player>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Player> task) {
                                            String playerId = task.getResult().getPlayerId();
                                            NeoLog.i("NeoPlatformGGames  isAuthenticated getCurrentPlayer " + task.getResult().getPlayerId());
                                            try {
                                                final LoginArgs realObject = (LoginArgs) object;
                                                ThreadUtil.runInSubThread(new PlayGameBindTask(realObject,playerId));
                                            }catch (Exception e){
                                                NeoLog.i("ggames user is Exception:"+e);
                                            }
                                        }
                                    });
                        } else {
                            NeoLog.i("NeoPlatformGGames  not isAuthenticated to signIn");
                            gamesSignInClient.signIn();
                        }
                    }
                });
    }




    public void loadWebView(Activity activity, String url, boolean isType) {
        NeoLog.i("loadWebView", "loadWebView: ", url);
        // Opened on the UI thread by SupportActivityLauncher.
        ThreadUtil.runInUiThread(new SupportActivityLauncher(activity,url,isType));

    }


    public void loadDiscordLoginWebView(Activity act, String url, boolean isLogin) {
        NeoLog.i("loadDiscordLoginWebView", "loadDiscord: ", url);
        // Opened on the UI thread by OpenWebActivityTask.
        ThreadUtil.runInUiThread(new OpenWebActivityTask(act, url, isLogin));
    }

    public static void getCloudflareToken(Activity act, TranslationCallBack translationCallBack) {
        // The dialog is shown on the UI thread and reports through the translation callback.
        ThreadUtil.runInUiThread(new CloudflareDialogTask(act, translationCallBack));
    }

    public void dismissSwitchAccount() {
        try {
            if (switchDialog != null) {
                switchDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showIntent(final String data) {
        try {
            // NEW_TASK is added so the view intent can start outside the current task; with no
            // matching app, the link is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(data));
            act.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            NeoLog.e("No application found to open this link:" + data);
        }
    }

    private void showFacebookNotice(final Activity ac, final InitCallBack callBack) {
        // The "{$$}" placeholder in the localized notice becomes "facebook". Confirming dismisses
        // and logs out, and cancelling only dismisses.
        MessageDialog dialog = new MessageDialog(ac,NeoLanguageData.getInstance().getString("NeoFACEBOOK_NOTICE").replace("{$$}", "facebook"));
        dialog.setButtonListeners(v -> {
                    dialog.dismiss();
                    doLogout(ac, callBack);
                },
                v -> dialog.dismiss());
        dialog.show();
    }




    public void needRecall(Activity activity, String isRecall,String rellUrl) {
        // Runs only for isRecall "1"; the RecallManager instance is created before RecallTask runs
        // in the background.
        if ("1".equals(isRecall) && activity instanceof Activity) {
            if(RecallManager.instance == null){
                RecallManager.instance = new RecallManager();
            }
            NeoManager.getInstance().getGameData();
            ThreadUtil.runInSubThread(new RecallTask(activity, rellUrl));
        }
    }

    public void openSupport(Activity activity, GameData data) {
        NeoLog.i("openSupport", "openSupport\uff01", "");
        // With isZD, support is handed to NeoManager; otherwise OpenSupportTask runs on a
        // background thread.
        if (NeoData.getInstance().isZD()) {
            NeoManager.getInstance().openSupport();
            return;
        }
        ThreadUtil.runInSubThread(new OpenSupportTask(this, activity, data));
    }

    public void clearLoginInfo(Context context) {
        // Both the cached user and the file are cleared, so getUserLoginInfo returns null
        // afterwards.
        mUserLoginInfo = null;
        delateUserInfo(context);
    }


    public void setUpgradeData() {
        try {
            // Marks the current user as upgraded and rewrites the file; with no user, the
            // exception from the null user is caught and logged. The flag affects the notice check
            // in logout.
            UserInfo userInfo = getUserLoginInfo(NeoManager.getInstance().getContext().getApplicationContext());
            userInfo.setIsUpgrade("1");
            saveUserInfo(NeoManager.getInstance().getContext(), userInfo);
        } catch (Exception e) {
            NeoLog.i("setUpgradeData", "", e.getMessage());
        }

    }

    /**
     * Joins entries as key=value with "&" in the map's iteration order, writing null values as
     * empty. For example, a=1 and b=null gives "a=1&b="; a null or empty map gives "".
     */
    public static String buildGetParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object val;
                if (params.get(key) != null)
                    val = params.get(key);
                else
                    val = "";
                builder.append(key).append("=").append(val);
                if (iterator.hasNext()) {
                    builder.append("&");
                }
            }
        }
        return builder.toString();
    }

    public void mobileLogin() {

    }


    /**
     * 获取用户登陆参数
     *
     * @param context
     * @return
     */
    private UserInfo getUserInfo(Context context) {
        // Reads one serialized object from the private file; the marker written by delateUserInfo
        // is a String, so it, a missing file or any read error yields null.
        try (FileInputStream fis = context.openFileInput(LOGIN_INFO_SAVE_NAME);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            Object object = ois.readObject();
            if (object instanceof UserInfo) {
                return (UserInfo) object;
            }
        } catch (Exception e) {
            NeoLog.i("getUserInfo", "UserInfo Exception:", e.getMessage());
        }

        return null;
    }


    public void saveUserInfo(Context context, UserInfo user) {
        try {
            // MODE_PRIVATE replaces the previous file contents with the single serialized user.
            FileOutputStream fos = context.openFileOutput(LOGIN_INFO_SAVE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(user);
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delateUserInfo(Context context) {
        try {
            FileOutputStream fos = context.openFileOutput(LOGIN_INFO_SAVE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // Writing an empty String instead of deleting the file makes getUserInfo see a
            // non-UserInfo object and return null.
            oos.writeObject("");
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户切换
     * @param act
     */
    public void showSwitch(final Activity act) {
         NeoLog.i("showSwitch", " to showSwitch !", "");
         // The switch dialog is shown on the UI thread; the OTP state is requested only when the
         // test function flag is on.
         act.runOnUiThread(new SwitchAccountDialogTask(this,act));
         if(SdkInitializer.getInstance().testFunctionOn){
             //获取otp状态
             getOtpState(act);
         }
    }

    public void onDestroy() {
        // The handler is null when toCheckToken never created it.
        if(handler!=null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to the Google and Facebook managers first, whatever its request code.
        GoogleSignInManager.getInstance().onActivityResult(requestCode, data);
        FacebookLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        CallbackHolder discordLoginHelper = CallbackHolder.getInstance();
        // Only a successful result for request 10001 is handed on
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            ThreadUtil.runInSubThread(new DiscordSignInTask(discordLoginHelper, data));
        }
        // The class lock keeps two threads from creating OrderFlowRepository.instance at the same time.
        synchronized (OrderFlowRepository.class) {
            if(OrderFlowRepository.instance == null ){
                OrderFlowRepository.instance = new OrderFlowRepository();
            }
        }
    }
}
