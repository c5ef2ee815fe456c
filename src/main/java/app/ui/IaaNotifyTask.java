/*
 * Worker task that reports an ad-view order to the server. It gathers operator and game ids, the
 * app's key hash and signature MD5, the logged-in account and token, the order id, device id and a
 * timestamp. It serializes them to JSON, encrypts them and posts them to the video-notify URL. The
 * result is only logged; nothing is returned or reported to the caller, and every failure is
 * caught and logged.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class IaaNotifyTask implements Runnable {
    public final Activity activity;
    public final String orderId;

    public IaaNotifyTask(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        try {
            // If this returns null, the first info call throws and the generic catch logs it, so
            // no request is sent.
            UserInfo info = LoginManager.getInstance().getUserLoginInfo(this.activity);
            long seconds = NeoUtils.getTimes(true);
            HashMap map = new HashMap();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("hashValue", SignUtil.getKeyHash(this.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.activity));
            map.put("account", info.getAccount());
            map.put("token", info.getAccessToken());
            map.put("orderId", this.orderId);
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            map.put("timestamp", seconds);
            // Same encryption steps as GuideWriteTask: the JSON is encrypted with secret and IV,
            // and iv+secret is RSA-encrypted with the public key, all with line breaks removed.
            String json = NeoUtils.getJson(map);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // opId, gameId and account also go unencrypted next to the encrypted data.
            HashMap postParams = new HashMap();
            postParams.put("opId", NeoData.getInstance().getOpId());
            postParams.put("gameId", NeoData.getInstance().getGameId());
            postParams.put("account", info.getAccount());
            postParams.put("data", data);
            String result = (new HttpResult()).dataPost(NeoUrl.videoNotify(), postParams, data, rsa);
            NeoLog.i("getIAANotify", "getIAANotify result:", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // The value is unused, but a missing "type" key throws and is logged as an exception.
            jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            // A non-zero code gets no handling beyond the raw result logged above.
            if (code == 0) {
                NeoLog.i("getIAANotify", "getIAANotify", msg);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getIAANotify", "getIAANotify SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("getIAANotify", "getIAANotify Exception:", e);
        }
    }
}
