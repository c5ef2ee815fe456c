/*
 * Background job that asks the server to create a pay order for the product in PayManager.mParams.
 * It checks the ids, builds a payload, encrypts it with the configured secret and iv, encrypts iv
 * plus secret with the public key, and posts both to NeoUrl.createOrder(). A zero response code
 * yields a decrypted orderId, which PayCallbackTask delivers on the UI thread. Other codes and
 * exceptions go to PayManager's retry, logout or failure methods.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import util.ErrorReporter;
import app.ui.SdkInitManager;
import app.ui.SignatureUtil;

import org.json.JSONObject;

public final class CreateOrderTask implements Runnable {
    public final PayManager manager;
    public final boolean forceRefresh;

    public CreateOrderTask(PayManager manager, boolean forceRefresh) {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        try {
            // If getUserLoginInfo returns null, the getAccount call below throws and the generic
            // catch retries with 1903004.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(manager.act);
            long timestamp = NeoUtils.getTimes(false);
            if (!TextUtils.isEmpty(NeoManager.getInstance().getGameData().getServerId()) && !TextUtils.isEmpty(NeoManager.getInstance().getGameData().getRoleId()) && !TextUtils.isEmpty(userInfo.getAccount())) {
                HashMap<String, Object> o = new HashMap();
                o.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                o.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                o.put("hashValue", SignatureUtil.getKeyHash(manager.act));
                o.put("md5Value", SignatureUtil.getSignatureMd5(manager.act));
                o.put("account", userInfo.getAccount());
                o.put("token", userInfo.getAccessToken());
                o.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                o.put("customData", this.manager.mParams.get("customData"));
                o.put("quantity", this.manager.mParams.get("quantity"));
                o.put("productId", this.manager.mParams.get("productId"));
                o.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
                o.put("deviceId", NeoUtils.getDEVICE_ID(manager.act));
                o.put("timestamp", timestamp);
                // gameItemId is optional and is sent only when the key is present with a non-empty
                // value.
                if (this.manager.mParams.containsKey("gameItemId") && !TextUtils.isEmpty(this.manager.mParams.get("gameItemId"))) {
                    o.put("gameItemId", this.manager.mParams.get("gameItemId"));
                }
                // the integrity request uses the activity held by the init manager
                SdkInitManager initManager = SdkInitManager.getInstance();
                // The value passed is the hex form of that activity's device id bytes, and
                // integrityToken is read from the init manager as soon as initGoogleIntegrity
                // returns.
                Activity integrityActivity = initManager.activity;
                initManager.initGoogleIntegrity(integrityActivity, SignatureUtil.toHexString(NeoUtils.getDEVICE_ID(integrityActivity).getBytes()));
                o.put("integtiryToken", initManager.integrityToken);

                String jsonStr = NeoUtils.getJson(o);
                // Line breaks are stripped from secret and iv, and these stripped values later
                // decrypt the response data, so both steps must strip them the same way.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String encodeStr = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
                // iv and secret are concatenated in that order and encrypted with the configured
                // public key, and dataPost sends the result with the encrypted payload.
                String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> requestParams = new HashMap();
                requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                requestParams.put("account", userInfo.getAccount());
                requestParams.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                requestParams.put("data", encodeStr);
                String url = NeoUrl.createOrder();
                HttpResult result = new HttpResult();
                String httpResult = result.dataPost(url, requestParams, encodeStr, encryptedKey);
                NeoLog.i("createHttp", "createHttp result:", httpResult);
                // A missing code or msg key throws JSONException, which the generic catch handles
                // as a retry with 1903004 plus an error report.
                JSONObject resultStr = new JSONObject(httpResult);
                int code = resultStr.getInt("code");
                String msg = resultStr.getString("msg");
                if (code == 0) {
                    // On success, data is base64 ciphertext that is decrypted with the same secret
                    // and iv. Its orderId is handed to PayCallbackTask on the activity's UI
                    // thread.
                    String encryptedData = resultStr.getString("data");
                    String decodedStr = NeoUtils.decryptFromBase64(encryptedData, secret, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("createHttp", "createHttp info:", decodedStr);
                    JSONObject jsonStr2 = new JSONObject(decodedStr);
                    String orderId = jsonStr2.getString("orderId");
                    NeoUtils.logOnClick("neosdk_pay_orderID", 0);
                    manager.act.runOnUiThread(new PayCallbackTask(this, orderId));
                } else {
                    // Code 118 shows the server message as a toast, logs event 1 and runs the
                    // logout check, with no retry and no failure callback.
                    if (code == 118) {
                        NeoUtils.showToast(manager.act, msg, code);
                        NeoUtils.logOnClick("neosdk_pay_orderID", 1);
                        LoginManager.getInstance().checkLogout();
                    } else if (code == 104) {
                        // Code 104 calls getTimes with true before handing off to
                        // reCreateOrderHttp. Code 101 goes to the same retry without that call.
                        NeoUtils.getTimes(true);
                        manager.reCreateOrderHttp(code, "createHttp error code:" + code + " , msg" + msg, encodeStr, encryptedKey);
                    } else if (code == 101) {
                        manager.reCreateOrderHttp(code, "createHttp error code:" + code + " , msg" + msg, encodeStr, encryptedKey);
                    } else {
                        manager.productListFail(code, msg, encodeStr, encryptedKey);
                    }
                }
            } else {
                // A missing server id, role id or account fails at once with 1900001, and no
                // request is sent.
                manager.productListFail(1900001, "check data error", "", "");
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("createHttp", "createHttp SocketTimeoutException:", e);
            manager.reCreateOrderHttp(1900001, "createHttp SocketTimeoutException:" + e.getMessage(), "", "");
        } catch (Exception e) {
            NeoLog.e("createHttp", "createHttp Exception:", e);
            manager.reCreateOrderHttp(1903004, "createHttp Exception:" + e.getMessage(), "", "");
            ErrorReporter.report(UploadLogConstant.PAY, NeoUrl.createOrder(), e);
        }

    }
}
