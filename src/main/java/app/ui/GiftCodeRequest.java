/*
 * Redeems a gift code for the role in gameData, built to run off the UI thread. run collects
 * signature hashes, ids, the logged-in account and token, the role and the code into a JSON
 * payload, turns it into data with the configured secret and iv, and posts it along with an access
 * value made from iv plus secret. The response's code picks the outcome: 0 reaches onGiftSuccess
 * on the UI thread, other codes toast msg, and a timeout toasts code 1900001.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Background task that redeems a gift code for the current role. It posts an encrypted request;
 * success reaches the init callback's onGiftSuccess on the UI thread, and any other answer is
 * shown as a toast.
 */
public final class GiftCodeRequest implements Runnable {
    public final SdkStateHolder state;
    public final String giftCode;
    public final GameData gameData;

    public GiftCodeRequest(SdkStateHolder state, String giftCode, GameData gameData) {
        this.state = state;
        this.giftCode = giftCode;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        // The activity is read once, so the login lookup, the toasts and the UI-thread post all
        // use that same activity even if state changes later.
        Activity activity = this.state.activity;
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            // Time from getTimes(false) stamps the payload; a 104 answer calls getTimes(true)
            // before its toast.
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("hashValue", SignUtil.getKeyHash(activity));
            dataMap.put("md5Value", SignUtil.getSignMd5(activity));
            dataMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            dataMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            dataMap.put("account", userInfo.getAccount());
            dataMap.put("token", userInfo.getAccessToken());
            dataMap.put("serverId", this.gameData.getServerId());
            dataMap.put("roleId", this.gameData.getRoleId());
            dataMap.put("roleName", this.gameData.getRoleName());
            dataMap.put("giftCode", this.giftCode);
            dataMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            dataMap.put("timestamp", Long.valueOf(timestamp));
            String json = NeoUtils.getJson(dataMap);
            // Line breaks of every form are stripped from the secret, the iv and each derived
            // string, so none carries a newline into form or request values.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String access = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The plain form repeats only the ids, account and role; hash values, token, gift
            // code, device id and timestamp travel only inside data.
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", userInfo.getAccount());
            params.put("serverId", this.gameData.getServerId());
            params.put("roleId", this.gameData.getRoleId());
            params.put("data", data);
            String response = new HttpResult().dataPost(NeoUrl.giftCode(), params, data, access);
            NeoLog.i("giftCodeHttp", "giftCodeHttp result:", response);

            // getInt and getString throw when code or msg is missing, which falls to the generic
            // catch and is reported rather than shown.
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            if (code == 0) {
                InitCallBack callBack = this.state.initCallBack;
                if (callBack != null) {
                    // onGiftSuccess is skipped without error when no init callback is set.
                    activity.runOnUiThread(callBack::onGiftSuccess);
                }
            } else {
                // Code 104 means the local time is off: it is refreshed before the message shows.
                if (code == 104) {
                    NeoUtils.getTimes(true);
                }
                NeoUtils.showToast(activity, msg, code);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("giftCodeHttp", "giftCodeHttp SocketTimeoutException:", e);
            NeoUtils.showToast(activity, "giftCodeHttp SocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (Exception e) {
            NeoLog.e("giftCodeHttp", "giftCodeHttp Exception:", e);
            // Any other failure, such as unparsable JSON or a null user info, is only logged and
            // uploaded, and the user sees nothing.
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.giftCode(), e);
        }
    }
}
