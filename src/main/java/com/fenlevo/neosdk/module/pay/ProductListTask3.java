/*
 * Fetches products from the products endpoint with the same parameter, secret, iv and key
 * preparation as ProductListNewTask, but reads "data" as a plain JSON array. Per product_id, it
 * records the numeric price in pay.skuMap and discountPrice in pay.discountMap. Each item is
 * normalized into USD store-style JSON and added to pay.skuList. Errors are reported through
 * pay.onProductFail, while code 104 and most exceptions go back to pay.reGetProduct.
 */
package com.fenlevo.neosdk.module.pay;

import android.os.SystemClock;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import common.ErrorReporter;
import app.ui.SignatureUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductListTask3 implements Runnable {
    public final PayMPay pay;

    public final boolean isRetry;

    public final InitCallBack callBack;

    public ProductListTask3(PayMPay pay, boolean isRetry, InitCallBack callBack) {
        this.pay = pay;
        this.isRetry = isRetry;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        try {
            // skuList is reset on every run before the request, so a failed request leaves it
            // empty.
            pay.skuList = new ArrayList<>();
            String hashValue = SignatureUtil.getKeyHash(ContextUtil.context);
            String md5Value = SignatureUtil.getSignatureMd5(ContextUtil.context);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("hashValue", hashValue);
            params.put("md5Value", md5Value);
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            long times = NeoUtils.getTimes(false);
            params.put("timestamp", times + "");
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n","");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n","");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n","");
            String s = iv + secret;
            String encryptKey = NeoData.getInstance().getPublicKey();
            String key = NeoUtils.getRSA(s, encryptKey).replaceAll("\r\n|\r|\n","");
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("opId", NeoData.getInstance().getOpId());
            jsonMap.put("gameId", NeoData.getInstance().getGameId());
            jsonMap.put("data", data);
            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.getProducts(), jsonMap, data, key);
            NeoLog.i("getProductList", "result:", result);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");

            if (code == 0) {
                JSONArray dataArr = object.getJSONArray("data");
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject itemObject = new JSONObject(dataArr.getString(i));
                    NeoLog.i("getProductList：" + itemObject.toString());

                    try {
                        // skuMap is written before discountMap, so an item without discountPrice
                        // still gets its price entry. A missing product_id writes neither, and the
                        // item continues unchanged.
                        pay.skuMap.put(itemObject.getString("product_id"), itemObject.getDouble("price"));
                        pay.discountMap.put(itemObject.getString("product_id"), itemObject.getString("discountPrice"));
                    } catch (Exception e) {
                    }
                    try {
                        itemObject.put("productId", itemObject.getString("product_id"));
                        itemObject.put("type", "inapp");
                        // Micros are derived as a double; for example, price 2.5 gives 2500000.0.
                        // This must run before the next line, which replaces price with a string
                        // that getDouble could no longer read.
                        itemObject.put("price_amount_micros", itemObject.getDouble("price") * 1000000);
                        // The price string has no space between currency and amount; for example,
                        // 2.5 becomes "USD2.5".
                        itemObject.put("price", "USD" + itemObject.getDouble("price"));
                        itemObject.put("price_currency_code", "USD");
                        itemObject.put("title", "");
                        itemObject.put("description", "");
                    } catch (Exception e) {
                        NeoLog.e("getProductList", "JSONObject Exception:", e);
                    }
                    // Items are appended even when normalization threw part way through.
                    pay.skuList.add(itemObject.toString());
                }
                // The list is published to PayManager and PayMPay only when isRetry is set and a
                // callback was given.
                if (isRetry && callBack != null) {
                    PayManager.getInstance().setmListTime(SystemClock.elapsedRealtime() / 1000);
                    PayManager.getInstance().setSkuList(pay.skuList);
                    pay.onProductSuccess(pay.skuList, isRetry);
                }
            } else if (code == 147) {
                // For code 147, a missing msg makes getString throw, which lands in the general
                // catch below. The final else uses optString, which yields an empty string
                // instead.
                String msg = object.getString("msg");
                pay.onProductFail(code, msg);
            } else if (code == 104) {
                NeoUtils.getTimes(true);
                // After getTimes(true), the whole request is issued again through reGetProduct
                // with the same isRetry.
                pay.reGetProduct(isRetry);
            } else {
                pay.onProductFail(code, object.optString("msg"));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getProductList", "SocketTimeoutException:", e);
            // A timeout is reported as 1900001 at once, with no retry.
            pay.onProductFail(1900001, e.getMessage());
        } catch (Exception e) {
            NeoLog.e("getProductList", "Exception:", e);
            // When pay.re equals 2, the task gives up with 1903005; otherwise it asks PayMPay to
            // fetch again. Any change to re happens in PayMPay.
            if (pay.re == 2) {
                pay.onProductFail(1903005, "Exception:" + e.getLocalizedMessage());
            } else {
                pay.reGetProduct(isRetry);
            }
            e.printStackTrace();
            ErrorReporter.upload(UploadLogConstant.PAY, NeoUrl.getProducts(), e);
        }
    }
}
