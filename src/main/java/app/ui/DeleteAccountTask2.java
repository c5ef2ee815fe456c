/*
 * Sends an account deletion request with the chosen questionnaire id and remarks, then reports the
 * server's answer. The request fields are serialized to JSON and encrypted with the configured
 * secret and iv. The iv followed by the secret is RSA-encrypted with the public key and sent as
 * the key. The response data is decrypted with the same secret and iv. A zero code passes the
 * decrypted text to the callback, any other code goes to ResponseFormatter, and exceptions are
 * only logged or reported.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.deluser.SuccessCallback;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteAccountTask2 implements java.lang.Runnable {
    public final Activity activity;
    public final int questionnaireId;
    public final String remarks;
    /**
     * May be null, in which case success is only logged.
     */
    public final app.ui.Callback3 callback;

    public DeleteAccountTask2(Activity activity, int i, String str, SuccessCallback successCallback) {
        this.activity = activity;
        this.questionnaireId = i;
        this.remarks = str;
        this.callback = successCallback;
    }

    @Override
    public final void run() {
        try {
            long time = NeoUtils.getTimes(false);
            HashMap hashMap = new HashMap();
            hashMap.put("hashValue", SignUtil.getKeyHash(this.activity));
            hashMap.put("md5Value", SignUtil.getSignMd5(this.activity));
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("timestamp", Long.valueOf(time));
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            // If no login info comes back, the calls below throw, and the run ends in the generic
            // handler without sending anything.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            hashMap.put("account", userInfo.getAccount());
            hashMap.put("questionnaireId", Integer.valueOf(this.questionnaireId));
            hashMap.put("remarks", this.remarks);
            String type = userInfo.getType();
            // Only a type of exactly "0" sends loginType "0"; every other type, such as "2", sends
            // "1".
            if (type.equals("0")) {
                hashMap.put("loginType", "0");
            } else {
                hashMap.put("loginType", "1");
            }

            String json = NeoUtils.getJson(hashMap);
            //appSecret
            String replaceAll = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            //iv
            String iv2 = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            //data
            String replaceAll2 = NeoUtils.getData(json, replaceAll, iv2).replaceAll("\r\n|\r|\n", "");
            // The key is the RSA encryption of iv followed by secret; line breaks are stripped
            // from each encoded value, as they are from the secret and iv above.
            String replaceAll3 = NeoUtils.getRSA(iv2 + replaceAll, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap hashMap2 = new HashMap();
            hashMap2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap2.put("data", replaceAll2);
            // Only opId, gameId and the encrypted data are sent as form fields; the data and key
            // are also passed separately to dataPost.
            String postResult = new HttpResult().dataPost(NeoUrl.delAccount(), hashMap2, replaceAll2, replaceAll3);
            JSONObject httpResponseJson = new JSONObject(postResult);
            if (httpResponseJson.getInt("code") == 0) {
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", "");
                String decryptFromBase64 = NeoUtils.decryptFromBase64(httpResponseJson.getString("data"), replaceAll, iv2).replaceAll("\r\n|\r|\n", "");
                if (this.callback != null) {
                    this.callback.callback(decryptFromBase64);
                }
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", decryptFromBase64);
            } else {
                // Non-zero codes never reach the callback.
                ResponseFormatter.handleResponseCode(httpResponseJson, this.activity, new EmptyCallback5());
            }
        } catch (SocketTimeoutException e) {
            // A timeout is logged but not uploaded, and the callback is not called.
            NeoLog.e("delAccount", "delAccount SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("delAccount", "delAccount Exception:", e);
            // Other errors, including JSON parsing and decryption failures, are logged and
            // uploaded under the USER category.
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.delAccount(), e);
        }
    }
}
