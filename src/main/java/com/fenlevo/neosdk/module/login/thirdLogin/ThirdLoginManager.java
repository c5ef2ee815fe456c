/*
 * Runs third-party sign-in for several providers through one process-wide singleton. init builds a
 * helper object for each provider, and each helper is set up inside its own try block so that one
 * provider's failure is logged without stopping the others. Each login method hands the caller's
 * Activity and DataCallback to the matching helper and starts that provider's flow. Results come
 * back through helper callbacks and through onActivityResult, which the host activity must
 * forward. checkLogin and logout read the helper fields that init sets, so init has to run first.
 */
package com.fenlevo.neosdk.module.login.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.ui.SdkInitializer;
import app.ui.CallbackHolder;
import app.ui.CloseProgressTask;
import app.ui.DataCallback;
import app.ui.DiscordSignInTask;
import app.ui.FacebookLoginManager;
import app.ui.FacebookProfileTracker;
import app.ui.GoogleSignInManager;
import app.ui.KakaoManager;
import app.ui.NaverLoginCallback;
import app.ui.NaverLoginHelper;
import app.ui.RefreshTokenTask;
import app.ui.Tag;
import app.ui.VkLoginReflector;

public class ThirdLoginManager {
    /**
     * Created lazily by the synchronized getInstance, so two threads calling it first still get a
     * single instance.
     */
    private static ThirdLoginManager instance = null;
    /**
     * Context passed to init; logout later hands it to FirebaseApp.initializeApp.
     */
    private Context act;
    /**
     * The provider helper fields are filled only by init (VK by initVk) and stay null when their
     * getInstance call throws; the login methods skip a null helper without invoking the callback.
     */
    private FacebookLoginManager mFacebook;
    private GoogleSignInManager mGoogle;
    private KakaoManager mKaKao;
    private NaverLoginHelper mNaver;
    private CallbackHolder discordManager;
    private Tag current;

    /**
     * init throws ClassCastException while this list holds entries; initThirdLogin empties it.
     */
    private ArrayList<Tag> thirdLogins = new ArrayList<>();

    public static synchronized ThirdLoginManager getInstance() {
        if (instance == null)
            instance = new ThirdLoginManager();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the manager.
     */
    private ThirdLoginManager() {
    }

    public void amazonLogin(Activity activity, DataCallback callback){
        // Every login entry point first calls NeoUtils.onCheck with its own name and the activity,
        // and a true result ends the call before any provider work starts.
        if (NeoUtils.onCheck("amazonLogin",activity,false)){
            return;
        }

    }

    public void checkDiscord(String token, DataCallback callback){
        // The field is copied into a local so the catch block reports through the same helper that
        // was handed to the task.
        CallbackHolder discordManager = this.discordManager;
        try {
            // RefreshTokenTask runs on a worker thread. If scheduling it throws, the failure goes
            // to the callback that discordLogin stored on the helper, not to the callback
            // argument.
            ThreadUtil.runInSubThread(new RefreshTokenTask(discordManager, token, callback));
        } catch (Exception e) {
            discordManager.callback.onFilure("");
        }
    }
    /**
     * Login types are 1 Facebook, 9 Naver, 20 Kakao and 2 Google; any other type returns true.
     */
    public boolean checkLogin(int loginType) {
        if (loginType == 1) {
            // For Facebook the result is the helper's loginFailed flag, read after the helper's
            // checkLogin call.
            mFacebook.checkLogin();
            return mFacebook.loginFailed;
        } else if (loginType == 9) {
            NidOAuthLoginState state;
            try {
                NaverIdLoginSDK sdk = NaverIdLoginSDK.INSTANCE;
                NeoLog.i("checkNaverlogin NaverIdLoginSDK.INSTANCE.getState():" + sdk.getState());
                state = sdk.getState();
            } catch (Exception e) {
                NeoLog.e("checkNaverlogin", "GoogleSignInAccount Exception:", e);
                return false;
            }
            // True only when the Naver SDK reports the OK state; any exception while reading the
            // state gives false.
            return state == NidOAuthLoginState.OK;
        } else if (loginType == 20) {
            // For Kakao only the helper's loaded flag is checked, and no session lookup is made.
            if (!mKaKao.loaded) {
                NeoLog.d("KaKaoManagerchecklogin: Kakao library not available, return false");
                return false;
            }
            return true;
        } else if (loginType == 2) {
            boolean expired;
            try {
                // With nobody signed in, getLastSignedInAccount returns null. The
                // NullPointerException from isExpired is caught, so the result is false. Otherwise
                // the result is true while the account is not expired.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mGoogle.context);
                NeoLog.i("checkGGlogin", "FirebaseAuth Google GoogleSignInResult:",
                        String.valueOf(account.isExpired()));
                expired = account.isExpired();
            } catch (Exception e) {
                NeoLog.e("checkGGlogin", "GoogleSignInAccount Exception:", e);
                return false;
            }
            return !expired;
        }
        return true;
    }


    public void checkVK(DataCallback callback) {
        // When VK was never initialised, the callback is never called.
        if (vkManager != null) vkManager.checkLogin(callback);
    }

    public void discordLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("discordLogin",activity,false)){
            return;
        }
        if(discordManager!=null){
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8,"discord");
            // The callback and activity are stored on the shared helper, which the later Discord
            // tasks receive.
            discordManager.callback=callback;
            discordManager.currentActivity=activity;
            String url = NeoData.getInstance().getDiscordUrl();
            String discordAuthUrl="https://discord.com/oauth2/authorize?".concat("client_id=").concat(NeoData.getInstance().getDiscordId()).concat("&redirect_uri=").concat(url).concat("&response_type=").concat("code&scope=").concat("identify");
            LoginManager.getInstance().loadDiscordLoginWebView(activity,discordAuthUrl,NeoData.getInstance().isFa());
        }
    }

    public void facebookLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("facebookLogin",activity,false)){
            return;
        }
        if (mFacebook != null) {
            // The flags are reset so that state from an earlier attempt does not leak into this
            // one.
            mFacebook.loggingIn = false;
            mFacebook.loginFailed = false;
            mFacebook.loginCallback = callback;
            // A fresh CallbackManager is created for each attempt and registered with the SDK
            // login manager, so the result is delivered through the current registration.
            mFacebook.callbackManager = CallbackManager.Factory.create();
            try {
                com.facebook.login.LoginManager.getInstance().registerCallback(mFacebook.callbackManager, mFacebook.callback);
                // drop any previous session before logging in again
                if (AccessToken.getCurrentAccessToken() != null) {
                    com.facebook.login.LoginManager.getInstance().logOut();
                }
                com.facebook.login.LoginManager facebookLoginManager = com.facebook.login.LoginManager.getInstance();
                facebookLoginManager.setDefaultAudience(DefaultAudience.FRIENDS);
                facebookLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                facebookLoginManager.logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile"}));
            } catch (Exception e) {
                e.printStackTrace();
                NeoLog.e("fflogin", "check xml  facebook", e);
                // SDK errors are reported to the callback argument with an empty message.
                callback.onFilure("");
            }
        }
    }

    /**
     * Set only by vkLogin, so getLoginThirdCallback returns the last VK callback, or null before
     * any VK login.
     */
    private DataCallback mCallBack;
    public DataCallback getLoginThirdCallback() {
        return mCallBack;
    }
    public VkLoginReflector getVkManager() {
        return vkManager;
    }
    private VkLoginReflector vkManager;

    public void googleLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("googleLogin",activity,false)){
            return;
        }
        if (mGoogle != null) {
            mGoogle.activity = activity;
            mGoogle.callback = callback;
            Intent signInIntent = mGoogle.signInClient.getSignInIntent();
            // Request code 9002. The result comes back through the host's onActivityResult, which
            // passes the request code on to the Google helper.
            mGoogle.activity.startActivityForResult(signInIntent, 9002);
        }
    }


    public void init(final Context act) {
        this.act = act;
        if (thirdLogins.size() > 0) {
            throw new ClassCastException();
        }

        NeoLog.i("init", "ThirdLoginManager loginManager init:","");

        try{
            mFacebook = FacebookLoginManager.getInstance();
            FacebookSdk.setAutoInitEnabled(true);
            NeoLog.i("fbtoApi", "FacebookSdk toApi in!", "");
            new FacebookProfileTracker(mFacebook);
            // new Handler() binds to the calling thread's Looper. On a thread without one it
            // throws, and the catch below skips the rest of the Facebook setup. Otherwise
            // CloseProgressTask runs after 5000 ms.
            new Handler().postDelayed(new CloseProgressTask(), 5000L);
            NeoLog.i("fbinit", "FacebookSdk init end!", "");
            mFacebook.checkLogin();
        }catch (Exception e){
            e.printStackTrace();
            NeoLog.e("init","facebook loginManager is not exist,e:", e);
        }

        try{
            mGoogle = GoogleSignInManager.getInstance();
            mGoogle.init(act);
        }catch (Exception e){
            e.printStackTrace();
            NeoLog.e("init","google loginManager is not exist,e:", e);
        }

        try{
            // Locking on the class ensures that only one NaverLoginHelper instance is created and
            // shared.
            synchronized (NaverLoginHelper.class) {
                if (NaverLoginHelper.instance == null) {
                    NaverLoginHelper.instance = new NaverLoginHelper();
                }
                mNaver = NaverLoginHelper.instance;
            }
            NaverLoginHelper.init(act);
        }catch (Exception e){
            e.printStackTrace();
            NeoLog.e("init","google loginManager is not exist,e:", e);
        }

        try {
            mKaKao = KakaoManager.getInstance();
            mKaKao.init(act);
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("init", "google loginManager is not exist,e:", e);
        }

        try {
            discordManager = CallbackHolder.getInstance();
            // The context is kept as the Discord activity only when it is actually an Activity.
            if(act instanceof Activity){
                discordManager.currentActivity=(Activity)act;
            }
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("init", "discord loginManager is not exist,e:", e);
        }

        // VK is set up for every op id except "2115".
        if(!NeoData.getInstance().getOpId().equals("2115")){
            initVk(act);
        }
    }


    public void initThirdLogin(){
        thirdLogins.clear();
    }
    public void initVk(Context act){
        // Runs at most once, because vkManager stays set after the first call.
        if (vkManager==null){
            try{
                synchronized (VkLoginReflector.class) {
                    if (null==VkLoginReflector.instance){
                        VkLoginReflector.instance=new VkLoginReflector();
                    }
                    vkManager =  VkLoginReflector.instance;
                }
                // The cast fails for a context that is not an Activity. The exception is caught
                // after vkManager is already assigned, so init is skipped while the field stays
                // non-null.
                vkManager.init((Activity) act);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void kakaoLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("kakaoLogin",activity,false)){
            return;
        }
        if (mKaKao != null) mKaKao.login(activity, callback);
    }

    public void logout() {
        // Provider switches come from SdkInitializer's initData, and a provider is signed out only
        // when its entry is exactly "1". Each provider block has its own try, so one failure does
        // not stop the later sign-outs.
        Map<String, String> switchs = SdkInitializer.getInstance().initData;
        try{
            if(mFacebook!=null&&"1".equals(switchs.get("facebook"))){
                try {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        com.facebook.login.LoginManager.getInstance().logOut();
                    }
                } catch (Exception e) {
                    NeoLog.e("fbLogout", "FacebookSdk fbLogout Exception:", e);
                }
            }else {
                NeoLog.i("logout: facebook don't need");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Google is gated by FirebaseApp.initializeApp rather than by a switch. That call
            // returns null when no default Firebase options are found, and in that case Google
            // sign-out is skipped.
            if(mGoogle!=null&&FirebaseApp.initializeApp(act)!=null){
                NeoLog.s("logout", "logout", "");
                if (mGoogle.signInClient != null) {
                    NeoLog.d("logout", "logout mGoogleSignInClient signOut", "");
                    // Firebase is signed out before the Google client, so both sessions are
                    // cleared.
                    FirebaseAuth.getInstance().signOut();
                    mGoogle.signInClient.signOut();
                }
            }else {
                NeoLog.i("logout: google don't need");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(mNaver!=null&&"1".equals(switchs.get("naver"))){
                NeoLog.i("logout", "NaverIdLoginSDK logout", "");
                NaverIdLoginSDK.INSTANCE.logout();
            }else {
                NeoLog.i("logout: mNaver don't need");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if (mKaKao != null&&"1".equals(switchs.get("kakao"))) {
                mKaKao.logout();
            }else {
                NeoLog.i("logout: kakao don't need");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if (discordManager != null&&"1".equals(switchs.get("discord"))) {
                // no sign-out step for discord
            }else {
                NeoLog.i("logout: discord don't need");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void msLogin(Activity activity, DataCallback callback){
        if (NeoUtils.onCheck("msLog",activity,false)){
            return;
        }

    }


    public void naverLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("naverLogin",activity,false)){
            return;
        }
        if (mNaver != null) {
            // The callback is stored on the helper and also passed to NaverLoginCallback together
            // with the helper and the activity.
            mNaver.loginClient = callback;
            NaverIdLoginSDK.INSTANCE.authenticate(activity, new NaverLoginCallback(mNaver, activity, callback));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Facebook and Google helpers whatever its request code;
        // each helper receives the code.
        if (mFacebook != null) mFacebook.handleActivityResult(requestCode, resultCode, data);
        if (mGoogle != null) mGoogle.onActivityResult(requestCode, data);
        // Discord handling runs only for request code 10001 with RESULT_OK, and DiscordSignInTask
        // runs on a worker thread.
        if (discordManager != null&&requestCode== 10001&&resultCode==Activity.RESULT_OK) {
            ThreadUtil.runInSubThread(new DiscordSignInTask(discordManager,data));
        }
    }

    public void tiktokLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("tiktokLogin",activity,false)){
            return;
        }
    }

    public void vkLogin(Activity activity, DataCallback callback) {
        if (NeoUtils.onCheck("vkLogin",activity,false)){
            return;
        }
        // The callback is recorded before the null check, so getLoginThirdCallback returns it even
        // when VK is unavailable.
        mCallBack=callback;
        if (vkManager != null) vkManager.login(activity,callback);
    }


    public void checkAmazon(String accessToken,DataCallback dataCallback){

    }

}
