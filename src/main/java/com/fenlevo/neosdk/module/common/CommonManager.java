/*
 * Requests the game's common configuration from the server on a background thread and stores the
 * returned payment switches and feature flags as fields of the SdkInitializer singleton.
 * callCommon turns app, device, user and role identifiers into JSON and encrypts it with the
 * configured secret and iv. It derives sign from iv+secret and the public key, posts both, and
 * decrypts the response's data field with the same secret and iv. Results go to the optional
 * CommonCallBack. Without one, each failure goes to reCheck, which waits one second and calls
 * callCommon again without a callback, bounded by a counter kept on the singleton.
 */
package com.fenlevo.neosdk.module.common;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import app.ui.LogUploader;
import app.ui.SdkInitializer;
import app.ui.SignUtil;

import org.json.JSONObject;

public class CommonManager {
    /**
     * Created on the first getInstance call and returned by every later one, so the retry counter
     * below is shared by all callers.
     */
    private static CommonManager commonManager;
    /**
     * Counts how many times reCheck has run. The shown code only increments it, and only values 0,
     * 1 and 2 pass reCheck's check, so at most three automatic retries happen for the life of the
     * singleton.
     */
    private int reCheck =0;

    private CommonManager() {
    }

    public static CommonManager getInstance() {
        if (commonManager == null) {
            commonManager = new CommonManager();
        }
        return commonManager;
    }
    /**
     * Runs inside callCommon's background runnable, so the one-second sleep blocks that worker
     * thread rather than the UI. Example: the first failure sees 0, retries and leaves 1; the
     * fourth failure sees 3 and only increments.
     */
    private void reCheck(final Activity activity, final GameData gameInfo, final int errorCode,
                         final String errorMsg, final String dataString, final String signString) {
        NeoLog.s("reCheck", "reCheckUpdata########", "");
        if (reCheck <= 2) {
            try {
                NeoLog.i("reCheck", "Thread.sleep will reCheck soon########", String.valueOf(reCheck));
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                NeoLog.e("reCheck", "Thread.sleep InterruptedException", e);
            }
            // The null callback sends the retry's own failures back here. callCommon only
            // schedules the request and returns, so the increment below does not wait for the
            // retry's outcome.
            callCommon(activity, gameInfo, null);
        }
        reCheck++;
    }
    /**
     * Returns right after scheduling, and the request, decryption and field updates all run on a
     * sub-thread. callBack may be null. onSuccess is posted to the activity's UI thread, while
     * onError is called directly on the worker thread.
     */
    public void callCommon(final Activity activity , final GameData gameInfo, final CommonCallBack callBack){
        NeoLog.s("callCommon", "android callCommon########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
                    long timestamp = NeoUtils.getTimes(false);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("opId",NeoData.getInstance().getOpId());map.put("gameId",NeoData.getInstance().getGameId());
                    map.put("hashValue",SignUtil.getKeyHash(activity));map.put("md5Value",SignUtil.getSignMd5(activity));
                    map.put("sdkVersion",NeoData.getInstance().getSdkVersion());
                    map.put("sdkResourceVersion",NeoData.getInstance().getSdkResourceVersion());
                    map.put("gameVersion", SdkInitializer.getInstance().breakText);map.put("isTest",SdkInitializer.getInstance().googlePcMode);
                    map.put("deviceId",NeoUtils.getDEVICE_ID(activity));map.put("timestamp",timestamp);
                    map.put("account",userInfo.getAccount());map.put("token",userInfo.getAccessToken());
                    map.put("serverId",gameInfo.getServerId());map.put("roleId",gameInfo.getRoleId());
                    String jsonStr = NeoUtils.getJson(map);
                    //获取加密的基本信息
                    String secret = (NeoData.getInstance().getSecret()).replaceAll("\r\n|\r|\n","");
                    // The regex tries \r\n before the single characters, so each line break of any
                    // style is removed whole from the secret, the iv and the encoded outputs
                    // below. The cleaned secret and iv are reused to decrypt the response.
                    String iv  = (NeoData.getInstance().getIv()).replaceAll("\r\n|\r|\n","");
                    String data = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n","");
                    // sign is computed from iv followed by secret and the public key, not from the
                    // payload; dataPost receives it alongside data.
                    String sign = NeoUtils.getRSA(iv+secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n","");
                    HttpResult httpResult = new HttpResult();
                    // The outer form carries identifiers in plain form plus the encrypted data;
                    // the account, token, device id and role stay inside data only.
                    HashMap<String, Object> httpMap = new HashMap<>();
                    httpMap.put("opId",NeoData.getInstance().getOpId());httpMap.put("gameId",NeoData.getInstance().getGameId());
                    httpMap.put("sdkVersion",NeoData.getInstance().getSdkVersion());
                    httpMap.put("sdkResourceVersion",NeoData.getInstance().getSdkResourceVersion());
                    httpMap.put("gameVersion", SdkInitializer.getInstance().googlePcMode);
                    httpMap.put("isTest",SdkInitializer.getInstance().googlePcMode);
                    map.put("account",userInfo.getAccount());
                    httpMap.put("data",data);
                    // This network call blocks. A socket timeout jumps to the catch that reports
                    // 1900001, and any other failure reaches the generic catch.
                    String httpResponse = httpResult.dataPost(NeoUrl.commonUrl(), httpMap, data, sign);
                    NeoLog.i("callCommon","callCommon result:", httpResponse);
                    // The reply must be JSON with an int code and a string msg. A missing key
                    // throws JSONException, which the outer catch reports as 1902019.
                    JSONObject responseJson = new JSONObject(httpResponse);
                    final int code = responseJson.getInt("code");
                    String msg = responseJson.getString("msg");
                    // A non-zero code passes the server's code and msg to the callback, or starts
                    // a retry when there is no callback; returning here skips decryption.
                    if (code != 0){
                        if (callBack == null){
                            reCheck(activity, gameInfo, code, "callCommon error code:"+code+" , msg"+msg, data, sign);
                        }else {
                            callBack.onError(code, msg);
                        }
                        return;
                    }
                    String encrtptBuffer = responseJson.getString("data");
                    // Decrypts with the same secret and iv used for the request. This line sits
                    // outside the inner try, so a decryption failure reaches the outer catch,
                    // which also uploads the exception.
                    final String info = NeoUtils.decryptFromBase64(encrtptBuffer, secret, iv).replaceAll("\r\n|\r|\n","");
                    NeoLog.i("callCommon","callCommon result info:", info);
                    try {
                        JSONObject infoJson = new JSONObject(info);
                        // These four keys are required. If any is missing, no pay field is
                        // written and the catch below reports the failure through callBack or
                        // reCheck.
                        String payments = infoJson.getString("paymentwall");
                        String googles = infoJson.getString("default_pay");
                        String paymentsbuff = infoJson.getString("paymentwall_buff");
                        // Only the number 1 opens recharge; 0, 2 or any other number gives false,
                        // and a value that is not a number throws into the catch below.
                        boolean rechargeOpen = infoJson.getInt("is_recharge_open") == 1;
                        // Each of these four optional keys has its own try, so a missing or
                        // mistyped key leaves its SdkInitializer field at whatever value it
                        // already held.
                        try {
                            int old_coin_buff = infoJson.getInt("old_coin_buff");
                            SdkInitializer.getInstance().importCount = old_coin_buff;
                        } catch (Exception e) {
                        }
                        try {
                            int new_coin_buff = infoJson.getInt("new_coin_buff");
                            SdkInitializer.getInstance().noticeCount = new_coin_buff;
                        } catch (Exception e) {
                        }
                        try {
                            String neo_coin_switch = infoJson.getString("neo_coin_switch");
                            SdkInitializer.getInstance().setLoginMode(neo_coin_switch);
                        } catch (Exception e) {
                        }
                        try {
                            int discountType = infoJson.getInt("discountType");
                            SdkInitializer.getInstance().pendingCount = discountType;
                        } catch (Exception e) {
                        }

                        // Unlike the group above, the first three keys here fall back to defaults
                        // when absent or mistyped: returnText "-1", staticCount 0 and useCaptcha
                        // false. An exception that escapes to the empty outer catch skips the keys
                        // after it, but not the pay fields below.
                        try {
                            try {
                                String questionnaireLevel = infoJson.getString("questionnaireLevel");
                                SdkInitializer.getInstance().returnText = questionnaireLevel;
                            } catch (Exception e) {
                                SdkInitializer.getInstance().returnText = "-1" ;
                            }

                            try {
                                int guide_switch = infoJson.getInt("guide_switch");
                                SdkInitializer.getInstance().staticCount = guide_switch;
                            } catch (Exception e) {
                                SdkInitializer.getInstance().staticCount = 0 ;
                            }
                            try {
                                String captcha_method = infoJson.getString("captcha_method");
                                // Only the string "2" turns useCaptcha on; "1", "0" or any other
                                // text turns it off.
                                SdkInitializer.getInstance().useCaptcha = "2".equals(captcha_method);
                            } catch (Exception e) {
                                SdkInitializer.getInstance().useCaptcha = false ;
                            }
                            // When the key is absent, sensitiveFilter keeps its previous value. A
                            // non-integer value throws to the empty catch and skips
                            // is_check_token.
                            if (infoJson.has("server_sensitive_filter")){
                                SdkInitializer.getInstance().sensitiveFilter = infoJson.getInt("server_sensitive_filter") == 1;
                            }
                            if (infoJson.has("is_check_token")){
                                String AgreementPrivacy = infoJson.getString("is_check_token");
                                // Splits the value on commas, and the second part becomes
                                // tokenCheckLimit; for example "1,5" sets 5. A value without a
                                // comma, or a non-numeric second part, throws and is dropped by
                                // the empty catch.
                                String[] split = AgreementPrivacy.split(",");
                                SdkInitializer.getInstance().tokenCheckLimit=Integer.valueOf(split[1]);
                            }
                        }catch (Exception e){

                        }

                        // These fields are written only after all optional parsing, and each
                        // switch compares the raw string: "1" gives true, while "0", "true" or "
                        // 1" give false.
                        SdkInitializer.getInstance().paymentwallOpen = payments.equals("1");
                        SdkInitializer.getInstance().paymentwallBuff = paymentsbuff;
                        SdkInitializer.getInstance().defaultPayEnabled = googles.equals("1");
                        SdkInitializer.getInstance().rechargeOpen = rechargeOpen;
                        // The callback receives the whole decrypted info string on the UI thread.
                        // On the reCheck path callBack is null, so only the fields above change.
                        if (callBack != null){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(info);
                                }
                            });
                        }
                        NeoLog.i("callCommon","payments:"+payments+" , paymentsbuff:"+paymentsbuff +" , googles:"+googles,"");
                        NeoLog.i("callCommon","int payments:"+SdkInitializer.getInstance().paymentwallOpen+" , paymentsbuff:"
                                +SdkInitializer.getInstance().paymentwallBuff +" , googles:"+SdkInitializer.getInstance().defaultPayEnabled,"");
                    } catch (Exception e) {
                        // Failures while reading the decrypted JSON map to 1902019. Unlike the
                        // outer generic catch, they are not uploaded.
                        NeoLog.e("callCommon", "startService Exception：", e);
                        if (callBack == null){
                            reCheck(activity, gameInfo, 1902019, "callCommon Exception:" + e.getMessage(), "", "");
                        }else {
                            callBack.onError(1902019, "callCommon Exception:" + e.getMessage());
                        }
                    }
                } catch (SocketTimeoutException e){
                    NeoLog.e("callCommon", "callCommon SocketTimeoutException:", e);
                    if (callBack == null){
                        reCheck(activity, gameInfo, 1900001, "callCommon SocketTimeoutException:" + e.getMessage(), "", "");
                    }else {
                        callBack.onError(1900001, "callCommon SocketTimeoutException:" + e.getMessage());
                    }
                } catch (Exception e){
                    NeoLog.e("callCommon", "callCommon Exception:", e);
                    if (callBack == null){
                        reCheck(activity, gameInfo, 1902019, "callCommon Exception:" + e.getMessage(), "", "");
                    }else {
                        callBack.onError(1902019, "callCommon Exception:" + e.getMessage());
                    }
                    // The upload runs after callBack or reCheck returns, so on the retry path it
                    // comes after reCheck's one-second sleep.
                    LogUploader.reportException(UploadLogConstant.GAME,NeoUrl.commonUrl(),e);
                }
            }
        });
        NeoLog.s("callCommon", "callCommon end!", "");
    }
    /**
     * onSuccess runs on the UI thread with the decrypted configuration JSON. onError runs on the
     * background thread with either the server's code and msg, or 1900001 for a timeout and
     * 1902019 for other exceptions.
     */
    public interface CommonCallBack{
        public void onSuccess(String response);
        public void onError(int code, String msg);
    }

}
