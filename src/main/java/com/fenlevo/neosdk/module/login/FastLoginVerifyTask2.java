/*
 * Checks a saved login against the fast-login endpoint and ends each attempt in one LoginManager
 * callback. run reads the stored user and builds a JSON payload of game, signing, device, push and
 * integrity fields. It encodes the payload with the configured secret and IV, which are the same
 * pair later used to decode the reply, and signs the IV followed by the secret with the RSA public
 * key. The reply code picks the outcome: 0 reports success, 101 and 104 retry through reFastLogin,
 * and any other code goes to fastLoginFail.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import app.ui.PushNotifier;
import app.ui.LogUploader;
import app.ui.SdkInitializer;
import app.ui.SignUtil;

import org.json.JSONObject;

/**
 * 快速登录校验
 */
public final class FastLoginVerifyTask2 implements Runnable {
    /**
     * Supplies the activity, the stored user and every outcome callback used by run.
     */
    public final LoginManager loginManager;
    /**
     * Account reported to fastLoginSuccess and reFastLogin; the request itself sends the account
     * read from the stored UserInfo.
     */
    public final String account;

    public FastLoginVerifyTask2(LoginManager loginManager, String account) {
        this.loginManager = loginManager;
        this.account = account;
    }

    /**
     * Runs the fast-login check and ends in reFastLogin, fastLoginFail or fastLoginSuccess. A
     * failure while reading a code 0 reply is logged and uploaded, and reFastLogin is called
     * when success has not yet been reported.
     */
    @Override
    public final void run() {
        try {
            final Activity act = this.loginManager.act;
            final UserInfo user = this.loginManager.getUserLoginInfo(act);
            // The same getTimes(true) call is repeated for reply code 104 before the retry.
            long timestamp = NeoUtils.getTimes(true);
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("hashValue", SignUtil.getKeyHash(this.loginManager.act));
            paramsMap.put("md5Value", SignUtil.getSignMd5(this.loginManager.act));
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsMap.put("account", user.getAccount());
            paramsMap.put("token", user.getAccessToken());
            paramsMap.put("userType", user.getType());
            paramsMap.put("firebaseId", PushNotifier.getInstance().getPushId());
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(this.loginManager.act));
            paramsMap.put("timestamp", timestamp);
            // 以设备ID生成的值请求完整性校验token
            SdkInitializer sdkInitializer = SdkInitializer.getInstance();
            Activity initActivity = sdkInitializer.activity;
            // initGoogleSign gets a hex hash of the device ID bytes, taken from SdkInitializer's
            // own activity; the integrityToken field is read right after it returns, so whatever
            // value it holds at that moment is sent.
            sdkInitializer.initGoogleSign(initActivity, SignUtil.hashToHex(NeoUtils.getDEVICE_ID(initActivity).getBytes()));
            paramsMap.put("integtiryToken", sdkInitializer.integrityToken);
            String paramsStr = NeoUtils.getJson(paramsMap);
            // Line breaks are stripped from the secret, IV, encoded data and signature so none of
            // them carry "\r" or "\n" into the request or into the signing input.
            final String AESKEY = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            final String IV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataTemp = NeoUtils.getData(paramsStr, AESKEY, IV);
            String data = dataTemp.replaceAll("\r\n|\r|\n", "");
            // The signature covers only IV plus secret, so it depends on the configuration and
            // public key, not on the payload.
            String tempsSign = IV + AESKEY;
            String signTemp = NeoUtils.getRSA(tempsSign, NeoData.getInstance().getPublicKey());
            String sign = signTemp.replaceAll("\r\n|\r|\n", "");
            //http请求
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("account", user.getAccount());
            params.put("token", user.getAccessToken());
            params.put("userType", user.getType());
            params.put("data", data);

            HttpResult httpResult = new HttpResult();
            // A SocketTimeoutException here goes to the outer catch, which retries with code
            // 1900001.
            final String notify = httpResult.dataPost(NeoUrl.fastLogin(), params, data, sign);
            NeoLog.i("fasetLoginVerfiy", "fasetLoginVerfiy result:", notify);
            final JSONObject notifyObj = new JSONObject(notify);
            // getInt and getString throw if "code" or "msg" is missing, and the outer catch then
            // retries with 1902012.
            final int code = notifyObj.getInt("code");
            final String msg = notifyObj.getString("msg");
            if (code == 0) {
                // Separates a failure before fastLoginSuccess, which retries, from one after it,
                // which is only logged, so a bad deletion-time or recall field cannot start a
                // retry after success was reported.
                boolean successReported = false;
                try {
                    String verifyData = notifyObj.getString("data");
                    verifyData = NeoUtils.decryptFromBase64(verifyData, AESKEY, IV);
                    verifyData = verifyData.replaceAll("\r\n|\r|\n", "");
                    JSONObject verifyObj = new JSONObject(verifyData);
                    // A missing newGameUser throws before success is reported, so the inner catch
                    // retries.
                    int  newGameUser = verifyObj.getInt("newGameUser");
                    this.loginManager.fastLoginSuccess(account,newGameUser);
                    successReported = true;
                    if (verifyObj.has("expectedDeletionTime")) {
                        // The value arrives as a string and is parsed: "0" or a negative number
                        // does nothing, a positive one posts ActivityActionTask to the UI thread,
                        // and non-numeric text throws after success was reported.
                        long expectedDeletionTime = Long.parseLong(verifyObj.getString("expectedDeletionTime"));
                        if (expectedDeletionTime > 0) {
                            ThreadUtil.runInUiThread(new ActivityActionTask(this));
                        }
                    }
                    // Recall runs only when isRecall equals 1, and recallUrl must then be present.
                    if (verifyObj.has("isRecall") && 1 == verifyObj.getInt("isRecall")) {
                        this.loginManager.needRecall(act, "1", verifyObj.getString("recallUrl"));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.fastLogin(), e);
                    if (!successReported) {
                        // Retries with empty data and sign, using the same code 1902012 as the
                        // outer catch.
                        this.loginManager.reFastLogin(1902012, "fasetLoginVerfiy Exception:" + e.getMessage(), "", "", this.account);
                    }
                    return;
                }
            }
            // Codes 101 and 104 both retry with this request's data and sign; 104 calls
            // getTimes(true) first.
            if (code == 101) {
                this.loginManager.reFastLogin(code, "fasetLoginVerfiy error code:" + code + " , msg" + msg, data, sign, this.account);
                return;
            }
            if (code == 104) {
                NeoUtils.getTimes(true);
                this.loginManager.reFastLogin(code, "fasetLoginVerfiy error code:" + code + " , msg" + msg, data, sign, this.account);
                return;
            }
            // Any other code, e.g. 5, is passed with the server's msg to fastLoginFail.
            this.loginManager.fastLoginFail(code, msg, data, sign);
            return;
        } catch (SocketTimeoutException ee) {
            NeoLog.e("fasetLoginVerfiy", "fasetLoginVerfiy SocketTimeoutException:", ee);
            this.loginManager.reFastLogin(1900001, "fasetLoginVerfiy SocketTimeoutException:" + ee.getMessage(), "", "", this.account);
        } catch (Exception e) {
            NeoLog.e("fasetLoginVerfiy", "fasetLoginVerfiy Exception:", e);
            this.loginManager.reFastLogin(1902012, "fasetLoginVerfiy Exception:" + e.getMessage(), "", "", this.account);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.fastLogin(), e);
        }
    }
}
