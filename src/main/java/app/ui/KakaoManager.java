/*
 * Binds at runtime, through reflection, to an optional login implementation class, so this code
 * runs whether or not that class is present. The constructor looks up the singleton and the init,
 * login, logout and share methods once, and sets loaded only if every lookup succeeds. Each public
 * method checks loaded first and otherwise just logs; login also reports failure to its
 * DataCallback. Errors from reflective calls are logged the same way.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.proxy.login.LoginThirdCallbackProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 카카오 로그인 기능을위한 별도 관리자 클래스
 */
public final class KakaoManager {
    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls create
     * only one manager.
     */
    public static KakaoManager instance;
    public Object kakaoImpl;
    public Method initMethod;
    public Method loginMethod;
    public Method logoutMethod;
    public Method shareMethod;

    /**
     * Stays false if any lookup in the constructor fails, leaving some Method fields possibly
     * null; every public method checks this flag before invoking anything.
     */
    public boolean loaded = false;

    public KakaoManager() {
        // 클래스가 없으면 카카오 기능은 비활성화된 것으로 간주합니다.
        // 메서드 없음 및 Illegal AccessException은 구성 오류입니다.
        try {
            Class<?> kaKaoImplClass = Class.forName("com.fenlevo.neosdk.module.login.thirdLogin.kakao.KaKaoImpl");
            // getInstance is static, so it is invoked with a null receiver, and its result becomes
            // the target of every later invoke.
            kakaoImpl = kaKaoImplClass.getMethod("getInstance").invoke(null);
            initMethod = kaKaoImplClass.getMethod("init", Context.class);
            // only checks that checklogin exists
            kaKaoImplClass.getMethod("checklogin");
            // The parameter types must match the target's declared signature exactly, or getMethod
            // throws NoSuchMethodException and loaded stays false.
            loginMethod = kaKaoImplClass.getMethod("login", Activity.class, LoginThirdCallbackProxy.class);
            logoutMethod = kaKaoImplClass.getMethod("logout");
            shareMethod = kaKaoImplClass.getMethod("kakaoShare", Context.class, String.class, String.class);
            loaded = true;
            NeoLog.d("KaKaoManagerKaKaoImpl loaded successfully via reflection");
        } catch (ClassNotFoundException e) {
            // Kakao is an optional module; without it the feature stays disabled.
            NeoLog.w("KaKaoManagerKaKaoImpl class not found, Kakao login feature is disabled");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("KaKaoManagerFailed to initialize KaKaoImpl via reflection: " + e.getMessage());
        }
    }

    public static synchronized KakaoManager getInstance() {
        if (instance == null) {
            instance = new KakaoManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (!loaded) {
            NeoLog.d("KaKaoManagerinit: Kakao library not available");
            return;
        }
        try {
            initMethod.invoke(kakaoImpl, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("KaKaoManagerFailed to call init: " + e.getMessage());
        }
    }
    public void login(Activity activity, DataCallback loginClient) {
        if (!loaded) {
            NeoLog.d("KaKaoManagerlogin: Kakao library not available");
            // The callback is told about a failure both when the module is missing and when the
            // reflective call throws.
            loginClient.onFilure("Kakao library not available");
            return;
        }
        try {
            // The DataCallback is wrapped in a LoginThirdCallbackAdapter to fit the
            // LoginThirdCallbackProxy parameter type looked up in the constructor.
            loginMethod.invoke(
                kakaoImpl,
                activity,
                new LoginThirdCallbackAdapter(loginClient)
            );
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("KaKaoManagerFailed to call login: " + e.getMessage());
            loginClient.onFilure("Failed to call login: " + e.getMessage());
        }
    }
    public void logout() {
        if (!loaded) {
            NeoLog.d("KaKaoManagerlogout: Kakao library not available");
            return;
        }
        try {
            logoutMethod.invoke(kakaoImpl);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("KaKaoManagerFailed to call logout: " + e.getMessage());
        }
    }

    public void kakaoShare(Activity activity, String url, String urllable) {
        if (!loaded) {
            NeoLog.d("KaKaoManagerkakaoShare: Kakao library not available");
            return;
        }
        try {
            // An Activity is passed where the looked-up signature declares Context; reflection
            // accepts this because Activity is a Context subclass.
            shareMethod.invoke(kakaoImpl, activity, url, urllable);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("KaKaoManagerFailed to call kakaoShare: " + e.getMessage());
        }
    }
}
