/*
 * Background invite-charge request for the current role. After getting a checked timestamp, it
 * builds a map with signing hashes, ids, account, server, role, claim id, type and timestamp. The
 * map's JSON is encrypted with the configured secret and IV, iv+secret is RSA-signed, and the
 * request is posted with some fields also sent in clear. Every outcome reaches the callback on the
 * UI thread: code 0 goes through SuccessCallbackRunnable5, and every other case goes through
 * InviteChargeErrorTask with a numeric code and a message.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

// 邀请充值请求
public final class InviteChargeTask implements Runnable {
    public final InviteChargeCallBack callback;
    public final ActivityHolder host;
    public final GameData gameData;
    public final String claimId;
    public final int type;
    public InviteChargeTask(ActivityHolder host, InviteChargeCallBack callback, int i, GameData gameData, String str) {
        this.host = host;
        this.callback = callback;
        this.type = i;
        this.gameData = gameData;
        this.claimId = str;
    }

    @Override
    public final void run() {
        try {
            // If this returns null, the later getAccount call throws a NullPointerException, which
            // the generic catch reports as 1902020.
            UserInfo loginInfo = LoginManager.getInstance().getUserLoginInfo(host.activity);
            long timestamp = NeoUtils.getTimes(true);
            // A zero timestamp skips the request entirely and reports error 1900006 to the
            // callback.
            if (timestamp != 0) {

                HashMap<String, Object> param = new HashMap<>();
                param.put("hashValue", SignUtil.getKeyHash(host.activity));
                param.put("md5Value", SignUtil.getSignMd5(host.activity));
                param.put("opId", NeoData.getInstance().getOpId());
                param.put("gameId", NeoData.getInstance().getGameId());
                param.put("account", loginInfo.getAccount());
                param.put("serverId", gameData.getServerId());
                param.put("roleId", gameData.getRoleId());
                param.put("claimId", claimId);
                param.put("type", type);
                param.put("timestamp", timestamp);
                String json = NeoUtils.getJson(param);
                // Newlines are removed from every crypto value so each value is posted as one
                // line.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // The clear map repeats opId, gameId, account, serverId, roleId and type beside
                // the encrypted data. claimId and timestamp are sent only inside the payload.
                HashMap<String, Object> params = new HashMap<>();
                params.put("opId", NeoData.getInstance().getOpId());
                params.put("gameId", NeoData.getInstance().getGameId());
                params.put("account", loginInfo.getAccount());
                params.put("serverId", gameData.getServerId());
                params.put("roleId", gameData.getRoleId());
                params.put("type", type);
                params.put("data", data);
                String invChargeUrl = NeoUrl.getInvCHargeUrl();
                String result = new HttpResult().dataPost(invChargeUrl, params, data, sign);
                NeoLog.i("charge", "inviterCharge result:", result);
                JSONObject resJson = new JSONObject(result);
                int code = resJson.getInt("code");
                // getString throws when "msg" is absent, so such a response is reported as 1902020
                // even when its code is 0.
                String msg = resJson.getString("msg");
                switch (code) {
                    case 0: {
                        NeoLog.i("charge", "inviterCharge result onSuccess!", "");
                        host.activity.runOnUiThread(new SuccessCallbackRunnable5(this));
                        break;
                    }
                    default: {
                        // Example: code 5 with msg "busy" yields "inviterCharge error code:5 ,
                        // msgbusy".
                        String callbackInfo = "inviterCharge error code:" + code + " , msg" + msg;
                        NeoLog.i("recharge", "reCheck inviterCharge########", "");
                        host.activity.runOnUiThread(new InviteChargeErrorTask(callback, code, callbackInfo));
                        break;
                    }
                }
            } else {
                String callbackInfo = "inviterCharge timeStamp error:" + "getTimestamp is null";
                NeoLog.i("recharge", "reCheck inviterCharge########", "");
                host.activity.runOnUiThread(new InviteChargeErrorTask(callback, 1900006, callbackInfo));

            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("charge", "inviterCharge SocketTimeoutException:", e);
            String callbackInfo = "inviterCharge SocketTimeoutException:" + e.getMessage();
            NeoLog.i("recharge", "reCheck inviterCharge########", "");
            host.activity.runOnUiThread(new InviteChargeErrorTask(callback, 1900001, callbackInfo));
        } catch (Exception e) {
            NeoLog.e("charge", "inviterCharge Exception:", e);
            String callbackInfo = "inviterCharge Exception:" + e.getMessage();
            NeoLog.i("recharge", "reCheck inviterCharge########", "");
            host.activity.runOnUiThread(new InviteChargeErrorTask(callback, 1902020, callbackInfo));
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.getInvCHargeUrl(), e);
        }
    }
}
