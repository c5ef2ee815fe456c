/*
 * Requests invite download data tied to the app's signature values, operator, game, current role
 * and a timestamp from NeoUtils.getTimes. The JSON is encrypted with the configured secret and IV,
 * and the IV and secret are RSA-wrapped with the public key. opId and gameId are also posted in
 * clear next to the encrypted data. Exceptions other than timeouts are also uploaded through
 * LogUploader under the GAME category along with the request URL.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts the encrypted invite request. Only a zero code reaches SuccessCallbackTask4 on the UI thread.
 * Other codes, timeouts and errors post nothing.
 */
public final class InviteDownloadTask implements Runnable {
    public final Activity activity;
    public final InviteDownloadCallBack callback;

    public InviteDownloadTask(Activity activity, InviteDownloadCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String returnData = "";
        try {
            long timestamp = NeoUtils.getTimes(true);
            HashMap<String, Object> requestData = new HashMap<>();
            requestData.put("hashValue", SignUtil.getKeyHash(this.activity));
            requestData.put("md5Value", SignUtil.getSignMd5(this.activity));
            requestData.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestData.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestData.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            requestData.put("timestamp", Long.valueOf(timestamp));
            String data = NeoUtils.getJson(requestData);
            // Line breaks are removed from the secret, the IV and each encoded output, so every
            // value is sent as one unbroken line.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String requestBodyStr = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
            String triad = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("data", requestBodyStr);
            String res = new HttpResult().dataPost(NeoUrl.getInvDownloadUrl(), params, requestBodyStr, triad);
            NeoLog.i("inviterDownloadUrl", "inviterDownloadUrl result:", res);
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // type and msg only have to be present. A missing field throws JSONException, which is
            // logged and uploaded, and no callback task is posted.
            object.getInt("type");
            object.getString("msg");
            if (code == 0) {
                NeoLog.i("inviterDownloadUrl", "inviterDownloadUrl result onSuccess!", "");
                String data2 = object.getString("data");
                // Data of three characters or fewer is not decrypted. For example, "{}" has length
                // 2, so the callback task still runs, with returnData left as "" rather than null.
                if (data2.length() > 3) {
                    returnData = NeoUtils.decryptFromBase64(data2, secret, iv).replaceAll("\r\n|\r|\n", "");
                    this.activity.runOnUiThread(new SuccessCallbackTask4(this, returnData));
                    return;
                }
                NeoLog.i("inviterDownloadUrl", "inviterDownloadUrl result onSuccess   data is null !", "");
                this.activity.runOnUiThread(new SuccessCallbackTask4(this, returnData));
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are only logged. Unlike other exceptions, they are not uploaded.
            NeoLog.e("inviterDownloadUrl", "inviterDownloadUrl SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("inviterDownloadUrl", "inviterDownloadUrl Exception:", e);
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.getInvDownloadUrl(), e);
        }
    }
}
