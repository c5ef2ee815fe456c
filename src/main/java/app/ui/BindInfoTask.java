/*
 * Fetches the signed-in user's binding details from the bind-info endpoint and reports them to the
 * UI thread. run reads the account and access token from saved user info and packs them with
 * pathId, app signature values, device id and a timestamp. It sends the NeoUtils.getData output,
 * plus the iv and secret passed through NeoUtils.getRSA, via HttpResult.dataPost. On code 0 it
 * decodes the data field, stores email, phone, phone code and the bound flag on the owning
 * BindManager, then posts BindInfoRunner. Other codes and exceptions end in BindFailRunnable, a
 * toast or a logout check.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.IBind;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BindInfoTask implements Runnable {
    public final BindManager owner;
    public final String pathId;
    public final IBind bindCallback;
    public final Activity activity;

    public BindInfoTask(BindManager bindManager, String pathId, IBind callback, final Activity forActivity) {
        this.owner = bindManager;
        this.pathId = pathId;
        bindCallback = callback;
        activity = forActivity;
    }

    @Override
    public void run() {
        String resultString;
        try {
            String account =  (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("account");
            String accessToken = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("accessToken");
            // Without both values no request is made; the method stops after a warning and no
            // callback runs.
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(account)) {
                NeoLog.w("getbindInfo accessToken  & account is null");
                return;
            }
            HttpResult httpResult = new HttpResult();
            Map<String, Object> keyParams = new HashMap<>();
            long timestamp = NeoUtils.getTimes(false);
            keyParams.put("opId", NeoData.getInstance().getOpId());
            keyParams.put("gameId", NeoData.getInstance().getGameId());
            keyParams.put("account", account);
            keyParams.put("token", accessToken);
            keyParams.put("pathId", pathId);
            keyParams.put("hashValue", SignUtil.getKeyHash(NeoManager.getInstance().getContext()));
            keyParams.put("md5Value", SignUtil.getSignMd5(NeoManager.getInstance().getContext()));
            keyParams.put("deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
            keyParams.put("timestamp", timestamp);

            // The key params are serialized to JSON and passed through NeoUtils.getData with the
            // secret and iv; keys, iv and outputs have every CR and LF removed so each travels as
            // one line.
            String param = NeoUtils.getJson(keyParams);
            String keys = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(param, keys, iv).replaceAll("\r\n|\r|\n", "");
            // The iv followed by the secret goes through NeoUtils.getRSA with the public key and
            // is sent as keyiv alongside the data.
            String keyiv = NeoUtils.getRSA(iv + keys, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer params repeat opId and gameId next to the processed data.
            Map<String, Object> httpParams = new HashMap<>();
            httpParams.put("opId", NeoData.getInstance().getOpId());
            httpParams.put("gameId", NeoData.getInstance().getGameId());
            httpParams.put("data", data);
            resultString = httpResult.dataPost(NeoUrl.getBindInfo(), httpParams, data, keyiv);
            NeoLog.i("getbindInfo", "getBindInfo  result：", resultString);
            JSONObject jsonObject = new JSONObject(resultString);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            // type is read before code is checked, so a response without it throws and ends in the
            // 1902010 failure below.
            int type = jsonObject.getInt("type");
            if(code == 0){
                String info = jsonObject.getString("data");
                // Uses the same secret and iv that produced the request data.
                info = NeoUtils.decryptFromBase64(info, keys, iv);
                info = info.replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getbindInfo", "getBindInfo  info：", info);
                jsonObject = new JSONObject(info);
                String bindEmail = jsonObject.getString("bindEmail");
                owner.email = bindEmail;
                // Phone fields are optional: if one is missing the error is logged and uploaded,
                // the stored email stays, and processing continues; realMobile is stored before
                // phoneCode is read, so a missing phoneCode still leaves phone set.
                try {
                    String realMobile = jsonObject.getString("realMobile");
                    owner.phone = realMobile;
                    String phoneCode = jsonObject.getString("phoneCode");
                    owner.phoneCode = phoneCode;
                    NeoLog.i("getbindInfo mobile：" + phoneCode + "-" + realMobile);
                } catch (Exception e) {
                    NeoLog.i("getbindInfo Exception" + e.getLocalizedMessage());
                    LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getBindInfo(), e);
                }
                // isBind and isFetch count as true only when 1; any other number gives false, and
                // a missing key throws to the outer catch.
                owner.accountBound = (jsonObject.getInt("isBind") == 1);
                boolean isFetch = jsonObject.getInt("isFetch") == 1;
                LoginManager.getInstance().setEmail(bindEmail);
                // All owner fields are already set when BindInfoRunner is posted.
                NeoManager.getInstance().getContext().runOnUiThread(new BindInfoRunner(this, bindEmail, isFetch, jsonObject));
            } else {
                if(code == 104){
                    // refresh the server time offset before reporting the failure
                    NeoUtils.getTimes(true);
                    NeoManager.getInstance().getContext().runOnUiThread(new BindFailRunnable(bindCallback, code, msg));
                    return;
                }
                // Code 118 shows the message and asks LoginManager to check for logout; no bind
                // callback is posted for it.
                if(code == 118){
                    NeoUtils.showToast(activity, msg, code);
                    LoginManager.getInstance().checkLogout();
                    return;
                }else {
                    // For any other code the message is toasted only when type is 1, and the
                    // failure always goes to the callback.
                    if (type == 1) {
                        NeoUtils.showToast(activity, msg, code);
                    }
                    NeoManager.getInstance().getContext().runOnUiThread(new BindFailRunnable(bindCallback, code, msg));
                }
            }
        } catch (Exception e) {
            NeoLog.e("getbindInfo", "Exception:", e);
            // Any exception, including JSON parse errors, reaches the callback as code 1902010
            // with the exception message, and is also uploaded.
            NeoManager.getInstance().getContext().runOnUiThread(new BindFailRunnable(bindCallback, 1902010, "Exception:" + e.getLocalizedMessage()));
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getBindInfo(), e);
        }
    }


}
