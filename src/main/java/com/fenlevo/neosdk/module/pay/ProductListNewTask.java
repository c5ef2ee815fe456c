/*
 * Fetches products from the newer products endpoint and turns each returned item into a
 * store-style JSON string in pay.skuList. Request parameters (signature hash, signature MD5, opId,
 * gameId, timestamp) are serialized and run through NeoUtils.getData with the configured secret
 * and iv. The iv plus secret go through NeoUtils.getRSA with the public key, and both results are
 * posted. The response data is decoded with NeoUtils.decryptFromBase64 using the same secret and
 * iv. Empty data, a non-zero code or any exception falls back to PayManager.getSkuDetail(list,
 * flag) instead of reporting an error.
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
import java.util.List;

import common.ErrorReporter;
import app.ui.SignatureUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductListNewTask implements Runnable {
    public final PayMPay pay;
    public final List list;
    public final boolean flag;
    public final InitCallBack callBack;

    public ProductListNewTask(PayMPay pay, List list, boolean flag, InitCallBack callBack) {
        this.pay = pay;
        this.list = list;
        this.flag = flag;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        try {
            // skuList is replaced at the start of every run, so the previous list is dropped even
            // when this request then falls back.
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
            // The regex removes CRLF as one match before single CR or LF. For example, "ab\r\ncd"
            // becomes "abcd", so every string sent stays on one line.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The order is iv first, then secret; this joined string is what getRSA receives.
            String s = iv + secret;
            String encryptKey = NeoData.getInstance().getPublicKey();
            String key = NeoUtils.getRSA(s, encryptKey).replaceAll("\r\n|\r|\n", "");
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("opId", NeoData.getInstance().getOpId());
            jsonMap.put("gameId", NeoData.getInstance().getGameId());
            jsonMap.put("data", data);
            HttpResult httpResult = new HttpResult();
            // opId, gameId and data travel in jsonMap, and data and key are also handed to
            // dataPost separately.
            String result = httpResult.dataPost(NeoUrl.getProductsNew(), jsonMap, data, key);
            NeoLog.i("getProductListNew", "result:", result);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            object.getString("msg");
            if (code == 0) {
                String dataStr = object.getString("data");
                // A literal "[]" is tested before decoding, so an empty array skips
                // decryptFromBase64 and goes straight to the fallback.
                if (dataStr.equals("[]")) {
                    PayManager.getInstance().getSkuDetail(list, flag);
                    return;
                }
                dataStr = NeoUtils.decryptFromBase64(dataStr, secret, iv).replaceAll("\r\n|\r|\n", "");
                JSONArray dataArr = new JSONArray(dataStr);

                // A decoded array can also be empty, and it takes the same fallback.
                if (dataArr.length() <= 0) {
                    PayManager.getInstance().getSkuDetail(list, flag);
                    return;
                }
                for (int i = 0; i < dataArr.length(); i++) {
                    NeoLog.i("getProductListNew", "getProductList i:" + i + " , list:" + dataArr.getString(i), "");
                    // The element is parsed twice. itemObject is only read, while oriItemObject
                    // receives the normalized fields and so keeps the server's other fields beside
                    // them.
                    JSONObject itemObject = new JSONObject(dataArr.getString(i));
                    NeoLog.i("getProductListNew：" + itemObject.toString());
                    JSONObject oriItemObject = new JSONObject(dataArr.getString(i));
                    try {
                        // If any of these five fields is missing, getString throws and the outer
                        // catch logs it. The item is still appended below, unnormalized and
                        // without a rubMap entry.
                        String productId = itemObject.getString("productId");
                        String priceCurrencyCode = itemObject.getString("priceCurrencyCode");
                        String price = itemObject.getString("price");
                        String priceAmountMicros = itemObject.getString("priceAmountMicros");
                        String title = itemObject.getString("title");
                        try {
                            // Currency and price are joined with a space; for example, "USD" and
                            // "0.99" give "USD 0.99", the same string written to the item's price.
                            pay.rubMap.put(productId, priceCurrencyCode + " " + price);
                        } catch (Exception e) {
                            NeoLog.e("rubMap e", e);
                        }
                        try {
                            oriItemObject.put("productId", productId);
                            oriItemObject.put("type", "inapp");
                            // The micros value is copied as the server's string and is not
                            // recomputed.
                            oriItemObject.put("price_amount_micros", priceAmountMicros);
                            oriItemObject.put("price", priceCurrencyCode + " " + price);
                            oriItemObject.put("price_currency_code", priceCurrencyCode);
                            oriItemObject.put("title", title);
                            oriItemObject.put("description", "");
                        } catch (Exception e) {
                            NeoLog.e("getProductListNew", "JSONObject Exception:", e);
                        }
                    } catch (Exception e) {
                        NeoLog.e("getProductListNew", "JSONObject Exception:", e);
                    }
                    // The item is appended whether or not normalization succeeded.
                    pay.skuList.add(oriItemObject.toString());
                }
                // Without flag or a callback, skuList is filled but nothing is notified and
                // mListTime is left unchanged.
                if (flag && callBack != null) {
                    // The list time is elapsedRealtime in whole seconds; for example, 125430 ms
                    // gives 125.
                    PayManager.getInstance().setmListTime(SystemClock.elapsedRealtime() / 1000);
                    PayManager.getInstance().setSkuList(pay.skuList);
                    pay.onProductSuccess(pay.skuList, flag);
                }
            } else if (code == 104) {
                // After refreshing the time with getTimes(true), this falls back to getSkuDetail
                // rather than repeating this request.
                NeoUtils.getTimes(true);
                PayManager.getInstance().getSkuDetail(list, flag);
            } else {
                PayManager.getInstance().getSkuDetail(list, flag);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getProductListNew", "SocketTimeoutException:", e);
            PayManager.getInstance().getSkuDetail(list, flag);
        } catch (Exception e) {
            NeoLog.e("getProductListNew", "Exception:", e);
            PayManager.getInstance().getSkuDetail(list, flag);
            e.printStackTrace();
            ErrorReporter.upload(UploadLogConstant.PAY, NeoUrl.getProductsNew(), e);
        }
    }
}
