/*
 * Fetches the product list from the server and falls back to PayManager.getSkuDetail whenever the
 * server path yields nothing usable. The request carries the app's key hash and signature MD5 and
 * is encrypted with the configured secret and iv. An RSA-encrypted iv plus secret is sent as the
 * key. Each decrypted product is rewritten into the JSON shape the billing-client path also
 * produces. The list goes to payInstance.skuList and, when a callback is wanted, also to
 * PayManager with a timestamp before onProductSuccess is called.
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

import app.ui.LogUploader;
import app.ui.SignUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductListFetcher implements Runnable {
    public final PayMPay payInstance;
    public final List productIds;
    public final boolean needsCallback;
    public final InitCallBack initCallback;

    public ProductListFetcher(PayMPay payInstance, List productIds, boolean needsCallback, InitCallBack initCallback) {
        this.payInstance = payInstance;
        this.productIds = productIds;
        this.needsCallback = needsCallback;
        this.initCallback = initCallback;
    }

    @Override
    public final void run() {
        try {
            final JSONArray productArray;
            final String secret;
            final String iv;
            // skuList is replaced before the request, so any failed fetch leaves it empty instead
            // of holding the previous list.
            this.payInstance.skuList = new ArrayList();
            HashMap<String, Object> params = new HashMap();
            params.put("hashValue", SignUtil.getKeyHash(ContextUtil.context));
            params.put("md5Value", SignUtil.getSignMd5(ContextUtil.context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", NeoUtils.getTimes(false) + "");
            String stringData = NeoUtils.getJson(params);
            // Line breaks are removed from the secret, the iv, the encrypted payload and the key;
            // the cleaned secret and iv are also used to decrypt the response below.
            secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String reqData = NeoUtils.getData(stringData, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key is the iv followed by the secret, encrypted with the configured public key.
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, String> params2 = new HashMap();
            params2.put("opId", NeoData.getInstance().getOpId());
            params2.put("gameId", NeoData.getInstance().getGameId());
            params2.put("data", reqData);
            // reqData is passed twice: once as the data field of params2 and once as its own
            // argument to dataPost.
            String dataString = new HttpResult().dataPost(NeoUrl.getProductsNew(), params2, reqData, key);
            NeoLog.i("getProductListNew", "result:", dataString);
            JSONObject jsonObject = new JSONObject(dataString);
            // A missing code or msg makes getInt or getString throw JSONException, which reaches
            // the generic catch and its getSkuDetail fallback.
            int code = jsonObject.getInt("code");
            jsonObject.getString("msg");
            String data;
            JSONObject jsonObject2;
            JSONObject jsonObject3;
            // Only code 0 with a non-empty decrypted array fills skuList. Code 104, any other
            // code, a raw "[]" data string and an empty decrypted array all fall back to
            // getSkuDetail with the same product ids and flag.
            switch (code) {
                case 0:
                    data = jsonObject.getString("data");
                    // The test is on the raw string, so "[]" is caught before decryption; any
                    // other value is decrypted as Base64 ciphertext.
                    if (!data.equals("[]")) {
                        String productList = NeoUtils.decryptFromBase64(data, secret, iv).replaceAll("\r\n|\r|\n", "");
                        productArray = new JSONArray(productList);
                        if (productArray.length() > 0) {
                            int j = 0;
                            while (j < productArray.length()) {
                                NeoLog.i("getProductListNew", "getProductList i:" + j + " , list:" + productArray.getString(j), "");
                                // Two copies of each element are parsed. jsonObject2 is only read,
                                // while jsonObject3 receives the rewritten fields, so any server
                                // field that is not overwritten stays in the output.
                                jsonObject2 = new JSONObject(productArray.getString(j));
                                NeoLog.i("getProductListNew：" + jsonObject2.toString());
                                jsonObject3 = new JSONObject(productArray.getString(j));
                                // If a required field is missing, getString throws before any put,
                                // the catch below logs it, and jsonObject3 is still added exactly
                                // as the server sent it.
                                try {
                                    String productId = jsonObject2.getString("productId");
                                    String priceCurrencyCode = jsonObject2.getString("priceCurrencyCode");
                                    String price = jsonObject2.getString("price");
                                    String priceAmountMicros = jsonObject2.getString("priceAmountMicros");
                                    String title = jsonObject2.getString("title");
                                    String description = "";
                                    try {
                                        // rubMap joins currency code and price with a space, e.g.
                                        // "USD" and "0.99" give "USD 0.99". A failure here is
                                        // logged and does not stop the entry.
                                        this.payInstance.rubMap.put(productId, priceCurrencyCode + " " + price);
                                    } catch (Exception e) {
                                        NeoLog.e("rubMap e", e);
                                    }
                                    jsonObject3.put("productId", productId);
                                    jsonObject3.put("type", "inapp");
                                    // price_amount_micros keeps the server's string form, whereas
                                    // the billing-client path stores a long.
                                    jsonObject3.put("price_amount_micros", priceAmountMicros);
                                    jsonObject3.put("price", priceCurrencyCode + " " + price);
                                    jsonObject3.put("price_currency_code", priceCurrencyCode);
                                    jsonObject3.put("title", title);
                                    jsonObject3.put("description", description);
                                } catch (Exception e2) {
                                    NeoLog.e("getProductListNew", "JSONObject Exception:", e2);
                                }
                                // Each array element adds exactly one string to skuList, even when
                                // its fields could not be read.
                                this.payInstance.skuList.add(jsonObject3.toString());
                                j++;
                            }
                            // With no callback wanted, or a null callback, the list stays only in
                            // payInstance.skuList and nothing is reported.
                            if (this.needsCallback && this.initCallback != null) {
                                // mListTime is elapsed realtime in whole seconds, e.g. 125400 ms
                                // gives 125.
                                PayManager.getInstance().setmListTime(SystemClock.elapsedRealtime() / 1000);
                                PayManager.getInstance().setSkuList(this.payInstance.skuList);
                                this.payInstance.onProductSuccess(this.payInstance.skuList, this.needsCallback);
                                return;
                            }
                            return;
                        }
                        PayManager.getInstance().getSkuDetail(this.productIds, this.needsCallback);
                        return;
                    }
                    PayManager.getInstance().getSkuDetail(this.productIds, this.needsCallback);
                    return;
                // Code 104 first calls getTimes(true) and then takes the same billing-client
                // fallback.
                case 104:
                    NeoUtils.getTimes(true);
                    PayManager.getInstance().getSkuDetail(this.productIds, this.needsCallback);
                    return;
                default:
                    PayManager.getInstance().getSkuDetail(this.productIds, this.needsCallback);
                    return;
            }
        } catch (SocketTimeoutException e4) {
            NeoLog.e("getProductListNew", "SocketTimeoutException:", e4);
            PayManager.getInstance().getSkuDetail(this.productIds, this.needsCallback);
        } catch (Exception e5) {
            NeoLog.e("getProductListNew", "Exception:", e5);
            PayManager.getInstance().getSkuDetail(this.productIds, this.needsCallback);
            e5.printStackTrace();
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.getProductsNew(), e5);
        }
    }
}
