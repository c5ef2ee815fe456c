/*
 * Builds an encrypted contact request, posts it and stores the result. The request carries the
 * saved account, app signing values, SDK config and the optional game server and role. The JSON
 * map goes through NeoUtils.getData with the configured secret and IV. IV plus secret goes through
 * NeoUtils.getRSA with the public key, and both outputs go to HttpResult.dataPost. On a zero
 * response code the "data" field is decrypted, and its "message" value is written to the
 * listener's lastCheckId. Failures up to decryption are printed and reported through LogUploader.
 * A bad decrypted payload is only logged.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class ContactTask implements Runnable {

    public final VipLevelChecker listener;
    public final GameData gameData;

    public ContactTask(VipLevelChecker listener, GameData gameData) {
        this.listener = listener;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        String decryptedData;

        try {
            NeoLog.d("getContact", "getContact ThreadUtil", "");

            String account = (String) SaveUserInfo.getInstance()
                    .getUserInfo(NeoManager.getInstance().getContext())
                    .get("account");

            long timestamp = NeoUtils.getTimes(false);

            HashMap<String, Object> paramMap = new HashMap();
            paramMap.put("hashValue", SignUtil.getKeyHash(NeoManager.getInstance().getContext()));
            paramMap.put("md5Value", SignUtil.getSignMd5(NeoManager.getInstance().getContext()));
            paramMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            paramMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            paramMap.put("account", account);

            // When gameData is null or a value is empty, serverId and roleId fall back to "", so
            // both keys are always present in the JSON.
            if (gameData != null && !TextUtils.isEmpty(gameData.getServerId())) {
                paramMap.put("serverId", gameData.getServerId());
            } else {
                paramMap.put("serverId", "");
            }

            if (gameData != null && !TextUtils.isEmpty(gameData.getRoleId())) {
                paramMap.put("roleId", gameData.getRoleId());
            } else {
                paramMap.put("roleId", "");
            }

            paramMap.put("timestamp", Long.valueOf(timestamp));
            paramMap.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            paramMap.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));

            String jsonStr = NeoUtils.getJson(paramMap);
            // Line breaks are stripped from the secret, the IV and every transformed output, so a
            // wrapped value such as "ab\ncd" enters the request as "abcd".
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String encryptedParam = NeoUtils.getData(jsonStr, secret, iv)
                    .replaceAll("\r\n|\r|\n", "");

            String signature = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");

            // The outer form carries only plain opId, gameId and version fields beside the
            // encrypted data; account, serverId and roleId travel only inside it.
            HashMap<String, Object> postParams = new HashMap();
            postParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            postParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            postParams.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            postParams.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            postParams.put("data", encryptedParam);

            String responseStr = new HttpResult().dataPost(
                    NeoUrl.getContactUrl(),
                    postParams,
                    encryptedParam,
                    signature
            );

            NeoLog.i("getContact", " getContact reuslt:" + responseStr, "");

            JSONObject jsonObj = new JSONObject(responseStr);
            // getInt and getString throw JSONException when code, msg or type is missing, which
            // lands in the catch below and is reported.
            int code = jsonObj.getInt("code");
            String msg = jsonObj.getString("msg");
            int type = jsonObj.getInt("type");

            // Any nonzero code ends the run with no logging and leaves lastCheckId unchanged.
            if (code != 0) {
                return;
            }

            String encData = jsonObj.getString("data");
            decryptedData = NeoUtils.decryptFromBase64(encData, secret, iv)
                    .replaceAll("\r\n|\r|\n", "");

            NeoLog.i("getContact", "getContact  info：" + decryptedData, "");

        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getContactUrl(), e);
            return;
        }

        // Kept apart from the first stage, so a malformed decrypted payload is only logged, not
        // reported as a request failure.
        try {
            JSONObject resultJson = new JSONObject(decryptedData);
            listener.lastCheckId = resultJson.getString("message");
        } catch (Exception e) {
            // The inner try guards only the logging call; the report is sent only if NeoLog.e
            // itself throws.
            try {
                NeoLog.e("getContact", "getContact Json Exception：", e);
            } catch (Exception logException) {
                logException.printStackTrace();
                LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getContactUrl(), logException);
            }
        }
    }
}
