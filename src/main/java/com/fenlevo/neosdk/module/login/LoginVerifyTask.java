/*
 * Runs one login or sign-up request and routes the server's answer to the LoginManager. run builds
 * a parameter map and serializes it to JSON. It encrypts that JSON with the configured secret and
 * iv, and RSA-encrypts iv plus secret with the public key to form the key sent with the request.
 * The response code picks the next step: a reLogin retry, the login view, a message, a captcha or
 * code refresh, a plain LoginFail, or on code 0 decrypting the body and either finishing the login
 * or handing off to checkOtp.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.loginview.NeoLoginActivity;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import app.ui.SignUtil;
import app.ui.LoginDialog;
import app.ui.LoginDialogs;
import app.ui.LogUploader;
import app.ui.PushNotifier;
import app.ui.SdkInitializer;

import org.json.JSONObject;

/**
 * Every input of one attempt is kept in final fields, so reLogin, LoginFail and the tasks built
 * with this instance (CfTokenCallback, CodeImageTask, RefreshCodeTask) can read the same values.
 */
public final class LoginVerifyTask implements Runnable {

    public final LoginManager loginManager;
    /**
     * True posts to the loginVerfiy URL and false to signUp. The flag is also passed to each
     * LoginFail and reLogin call, so a failure reports which mode ran.
     */
    public final boolean isLoginMode;
    public final String username;
    public final String password;
    public final int userType;
    public final String phoneCode;
    public final String email;
    public final String verifyCode;
    public final String emailCode;
    public final int termsChecked;
    /**
     * Used only when code 0 arrives without googleVerify, where it is forwarded to loginSuccess.
     */
    public final boolean autoLogin;

    public LoginVerifyTask(LoginManager loginManager, boolean isLoginMode, String username, String password, int userType,
                           String phoneCode, String email, String verifyCode, String emailCode, int termsChecked,
                           boolean autoLogin) {
        this.loginManager = loginManager;
        this.isLoginMode = isLoginMode;
        this.username = username;
        this.password = password;
        this.userType = userType;
        this.phoneCode = phoneCode;
        this.email = email;
        this.verifyCode = verifyCode;
        this.emailCode = emailCode;
        this.termsChecked = termsChecked;
        this.autoLogin = autoLogin;
    }

    @Override
    public void run() {
        String url = null;
        String data = null;
        String key = null;
        try {
            if (isLoginMode)
                url = NeoUrl.loginVerfiy();
            else
                url = NeoUrl.signUp();
            // Takes the request timestamp with getTimes(false). The code-104 branch calls
            // getTimes(true) before retrying, so the retry is built with that call's result.
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            param.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            param.put("hashValue", SignUtil.getKeyHash(loginManager.act));
            param.put("md5Value", SignUtil.getSignMd5(loginManager.act));
            param.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            param.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            param.put("username", username);
            param.put("password", password);
            param.put("userType", userType);
            param.put("phoneCode", phoneCode);
            param.put("email", email);
            // cfToken is static, so it is shared across attempts. It is sent only when non-empty,
            // and it is reset to empty once a response has been parsed.
            if (!TextUtils.isEmpty(LoginManager.cfToken)) {
                param.put("cfToken", LoginManager.cfToken);
            }
            // The code key is always present; it holds an empty string when no verify code was
            // given.
            if (!TextUtils.isEmpty(verifyCode)) {
                param.put("code", verifyCode);
            } else {
                param.put("code", "");
            }
            if (!TextUtils.isEmpty(emailCode)) {
                param.put("emailCode", emailCode);
            }
            param.put("termsChecked", termsChecked);
            // initGoogleSign receives SignUtil.hashToHex of the device id bytes. integrityToken is
            // read right after that call, so whatever the initializer holds at that moment is what
            // gets sent.
            SdkInitializer sdkInitializer = SdkInitializer.getInstance();
            Activity initActivity = sdkInitializer.activity;
            sdkInitializer.initGoogleSign(initActivity,
                    SignUtil.hashToHex(NeoUtils.getDEVICE_ID(initActivity).getBytes()));
            param.put("integtiryToken", sdkInitializer.integrityToken);
            param.put("firebaseId", PushNotifier.getInstance().getPushId());
            param.put("deviceId", NeoUtils.getDEVICE_ID(loginManager.act));
            param.put("timestamp", times);
            // The full map is serialized here and sent only in encrypted form. The outer map below
            // repeats a few identity fields in plain form next to the ciphertext.
            String json = NeoUtils.getJson(param);
            String secret = NeoData.getInstance().getSecret();
            // Line breaks (\r\n, \r or \n) are removed from the secret, the iv, the ciphertext and
            // the RSA key, so each one is a single-line string.
            secret = secret.replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv();
            iv = iv.replaceAll("\r\n|\r|\n", "");
            data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The RSA input is iv followed by secret. The same secret and iv decrypt the response
            // body on code 0, so they must not change between sending and decrypting.
            String rsa = iv + secret;
            key = NeoUtils.getRSA(rsa, NeoData.getInstance().getPublicKey());
            key = key.replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> paramters = new HashMap<String, Object>();
            paramters.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            paramters.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            paramters.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramters.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            paramters.put("username", username);
            paramters.put("email", email);
            paramters.put("userType", userType);
            paramters.put("phoneCode", phoneCode);
            paramters.put("data", data);
            HttpResult httpResult = new HttpResult();
            // dataPost receives both the encrypted data and the RSA key along with the outer map.
            String result = httpResult.dataPost(url, paramters, data, key);
            NeoLog.i("loginVerfiy", "loginVerfiy result:", result);
            // getInt and getString throw if code, type, msg or data is missing. That exception
            // lands in the generic catch, which calls reLogin with 1902001.
            JSONObject json_object = new JSONObject(result);
            int code = json_object.getInt("code");
            int type = json_object.getInt("type");
            String msg = json_object.getString("msg");
            String body = json_object.getString("data");
            LoginManager.cfToken = "";
            if (code != 0) {
                // Codes 101 and 104 both retry through reLogin with the current data and key. Only
                // 104 calls getTimes(true) first.
                if (code == 101) {
                    loginManager.reLogin(isLoginMode, username, password, userType, email, verifyCode, code,
                            "loginVerfiy error code:" + code + " , msg" + msg, data, key);
                } else if (code == 104) {
                    NeoUtils.getTimes(true);
                    loginManager.reLogin(isLoginMode, username, password, userType, email, verifyCode, code,
                            "loginVerfiy error code:" + code + " , msg" + msg, data, key);
                } else if (code == 750) {
                    // Code 750 opens the login view and does not call LoginFail.
                    loginManager.firstOpenLoginView(loginManager.act);
                } else if (code == 762) {
                    // Code 762 shows a message only when LoginDialog has an activity; otherwise it
                    // just logs msg with the code, for example "text(762)".
                    if (LoginDialog.getInstance().getActivity() != null) {
                        LoginDialogs.showMessageOnUiThread(LoginDialog.getInstance().getActivity(), username, verifyCode,
                                phoneCode);
                    } else {
                        NeoLog.i(msg + "(" + code + ")");
                    }
                } else if (code != 127) {
                    loginManager.LoginFail(code, msg, data, key, isLoginMode);
                } else {
                    // For code 127, captcha mode requests a new cfToken. Otherwise a body longer
                    // than 3 characters is shown as a code image on the UI thread, and a shorter
                    // one triggers a code refresh. In every case LoginFail still runs afterwards.
                    if (SdkInitializer.getInstance().isCaptchaEnabled()) {
                        LoginManager.getCloudflareToken(this.loginManager.act, new CfTokenCallback(this));
                    } else {
                        try {
                            if (body.length() > 3) {
                                ThreadUtil.runInUiThread(new CodeImageTask(this, body));
                            } else {
                                ThreadUtil.runInUiThread(new RefreshCodeTask(this));
                                NeoLog.i("loginVerfiy",
                                        "to showCodeView getCodeVisib! Actively refresh the verification code!", "");
                            }
                        } catch (Exception e) {
                        }
                    }
                    loginManager.LoginFail(code, msg, data, key, isLoginMode);
                }
            } else {
                // Success path: the body is decrypted with the same secret and iv that encrypted
                // the request.
                body = NeoUtils.decryptFromBase64(body, secret, iv);
                body = body.replaceAll("\r\n|\r|\n", "");
                final Map<String, String> map;
                try {
                    map = NeoUtils.StringToMap(body);
                    // A null map or an empty account counts as a network error. The user sees a
                    // toast, LoginFail is called with code 0, and run returns without calling
                    // loginSuccess.
                    if (null == map || TextUtils.isEmpty(map.get("account"))) {
                        ToastHelper.toast(loginManager.act,
                                NeoLanguageData.getInstance().getString("Neo_NetworkError"));
                        loginManager.LoginFail(code, NeoLanguageData.getInstance().getString("Neo_NetworkError"),
                                data, key, isLoginMode);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.toast(loginManager.act,
                            NeoLanguageData.getInstance().getString("Neo_NetworkError"));
                    loginManager.LoginFail(code, NeoLanguageData.getInstance().getString("Neo_NetworkError"),
                            data, key, isLoginMode);
                    LogUploader.reportException(UploadLogConstant.LOGIN, url, e);
                    return;
                }
                // For UserInfo.TYPE_DISCORD the password field is stored in the map as
                // refreshToken.
                if (userType == UserInfo.TYPE_DISCORD) {
                    map.put("refreshToken", password);
                }
                boolean neoGoogleVerifyEnabled = false;
                String neoGoogleToken = null;
                try {
                    // Only the exact string "1" under googleVerify turns on the OTP path; a
                    // missing key leaves it false.
                    neoGoogleVerifyEnabled = "1".equals(map.get("googleVerify"));
                    neoGoogleToken = map.get("googleToken");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!neoGoogleVerifyEnabled) {
                    loginManager.loginSuccess(map, isLoginMode, autoLogin);
                } else {
                    // Before checkOtp runs, the login dialog is dismissed and its activity is
                    // finished if it is a NeoLoginActivity.
                    LoginDialog.getInstance().dismissDialog();
                    try {
                        Activity activityInstance = LoginDialog.getInstance().activity;
                        if (activityInstance != null && activityInstance instanceof NeoLoginActivity) {
                            activityInstance.finish();
                        }
                    } catch (Exception e) {
                        NeoLog.e("loginSuccess", "NeoLoginDialog getAct Exception:", e);
                    }
                    String neoGooglePhoneVerifyStr = null;
                    String neoGoogleEmailVerifyStr = null;
                    String neoGoogleMfaVerifyStr = null;
                    // securePhone, secureEmail and secureMfa may be null when absent, and they are
                    // passed to checkOtp as they are.
                    try {
                        try {
                            neoGooglePhoneVerifyStr = map.get("securePhone");
                        } catch (Exception e) {
                            neoGooglePhoneVerifyStr = null;
                        }
                        try {
                            neoGoogleEmailVerifyStr = map.get("secureEmail");
                        } catch (Exception e) {
                            neoGoogleEmailVerifyStr = null;
                        }
                        neoGoogleMfaVerifyStr = map.get("secureMfa");
                    } catch (Exception e) {
                        neoGoogleMfaVerifyStr = null;
                    }
                    loginManager.checkOtp(username, password, neoGoogleToken, neoGooglePhoneVerifyStr,
                            neoGoogleEmailVerifyStr, neoGoogleMfaVerifyStr);
                }
            }
        } catch (SocketTimeoutException exception) {
            NeoLog.e("loginVerfiy", "loginVerfiy SocketTimeoutException:", exception);
            ProgressUtil.getInstance().closeProgressDialog();
            loginManager.LoginFail(1900001,
                    NeoLanguageData.getInstance().getString("Neo_poor_network"), "", "", isLoginMode);
        } catch (Exception e) {
            NeoLog.e("loginVerfiy", "loginVerfiy Exception:", e);
            loginManager.reLogin(isLoginMode, username, password, userType, email, verifyCode,
                    1902001, "loginVerfiy Exception:" + e.getMessage(), "", "");
            if (isLoginMode)
                url = NeoUrl.loginVerfiy();
            else
                url = NeoUrl.signUp();
            LogUploader.reportException(UploadLogConstant.LOGIN, url, e);
        }
    }
}
