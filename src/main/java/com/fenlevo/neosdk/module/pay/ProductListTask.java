/*
 * Fetches the product list and dispatches the result to PayManager. Request fields are serialized
 * to JSON and encrypted with the configured secret and IV. The IV plus key goes through getRSA
 * with the public key, and both values are sent. A code 0 response is decrypted and handed to
 * productList. Codes 101 and 104 and any exception go to reproductHttp, and other codes go to
 * productListFail.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import common.ErrorReporter;
import app.ui.SignatureUtil;

import org.json.JSONObject;

public final class ProductListTask implements Runnable {
    public final PayManager manager;
    public final boolean isRetry;
    public final boolean initial;

    public ProductListTask(final PayManager payManager, final boolean initial, final boolean isRetry) {
        manager = payManager;
        this.initial = initial;
        this.isRetry = isRetry;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(true);
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignatureUtil.getKeyHash(manager.act));
            params.put("md5Value", SignatureUtil.getSignatureMd5(manager.act));
            params.put("timestamp", times);
            String json = NeoUtils.getJson(params);
            // CR and LF are stripped from the key, IV, ciphertext and RSA block, so each value
            // enters the request as a single line.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, key, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap params2 = new HashMap<>();
            params2.put("opId", NeoData.getInstance().getOpId());
            params2.put("gameId", NeoData.getInstance().getGameId());
            params2.put("data", data);
            // On non-zero codes, data and rsa are forwarded to reproductHttp or productListFail,
            // whereas the exception paths pass empty strings.
            String result = new HttpResult().dataPost(NeoUrl.getProduct(), params2, data, rsa);
            NeoLog.i("productHttp", "productHttp result:", result);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            if (code == 0) {
                String enObject = object.getString("data");
                // The response data is decrypted with the same key and IV used for the request.
                String deObj = NeoUtils.decryptFromBase64(enObject, key, iv).replaceAll("\r\n|\r|\n", "");
                if (manager.isPay) {
                    NeoUtils.logOnClick("neosdk_pay_product_list", 0);
                }
                manager.productList(deObj, initial, isRetry);
            } else if (code == 101) {
                manager.reproductHttp(code, "productHttp error code:" + code + " , msg" + msg, data, rsa);
            } else if (code == 104) {
                // getTimes(true) is called again with its value discarded. For example, code 104
                // with msg "x" yields "productHttp error code:104 , msgx".
                NeoUtils.getTimes(true);
                manager.reproductHttp(code, "productHttp error code:" + code + " , msg" + msg, data, rsa);
            } else {
                // Other codes fail without a retry, and the server msg is toasted only while
                // manager.isPay is set.
                manager.productListFail(code, msg, data, rsa);
                if (manager.isPay) {
                    ToastHelper.toast(manager.act, msg);
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("productHttp", "productHttp SocketTimeoutException:", e);
            manager.reproductHttp(1900001, "productHttp SocketTimeoutException:" + e.getMessage(), "", "");
        } catch (Exception e) {
            NeoLog.e("productHttp", "productHttp Exception:", e);
            manager.reproductHttp(1903011, "productHttp Exception:" + e.getMessage(), "", "");
            ErrorReporter.report(UploadLogConstant.PAY, NeoUrl.getProduct(), e);
        }
    }
}
