/*
 * Runnable that reports an order id to the recharge-record endpoint. It adds the order id and a
 * timestamp to ResponseFormatter's common params, encrypts them with the configured key and iv,
 * signs iv plus key with the public key, and posts the result. The response is only logged;
 * nothing is returned or called back.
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
import java.util.Map;

import org.json.JSONObject;

public final class IaaRechargeRecordTask implements Runnable {
    public final String orderId;
    public final Activity activity;

    public IaaRechargeRecordTask(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        try {
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(activity);

            // getTimes is called with true here, while the other request tasks pass false.
            long times = NeoUtils.getTimes(true);
            HashMap<String, Object> map = ResponseFormatter.buildCommonParams(activity);
            map.put("orderId",orderId);
            map.put("timestamp", times);
            String json = NeoUtils.getJson(map);
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, key, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");

            Map<String, Object> param = ResponseFormatter.buildDataParams(data);
            // account is added only when a stored user exists; without one the request still goes
            // out.
            if (user != null) {
                param.put("account", user.getAccount());
            }
            String result = new HttpResult().dataPost(NeoUrl.iaaRechargeRecord(), param, data, sign);
            JSONObject object = new JSONObject(result);
            // A non-zero code is neither logged nor acted on.
            if (object.getInt("code") == 0) {
                NeoLog.i("iaa recharger record" + result);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("iaaRecharger","SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("iaaRecharger","Exception:", e);
        }
    }
}
