/*
 * Fetches the game's product list from the server and fills PayMPay's price maps and its skuList
 * with Google-Play-shaped JSON strings. The request carries the key hash, signature, ids and a
 * timestamp, encrypted with the configured secret and iv, while the key material is sent
 * RSA-encrypted. Depending on the reply code, it stores the list in PayManager and reports
 * success, reports failure, or retries through reGetProduct.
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

import app.ui.LogUploader;
import app.ui.SignUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductListLoader implements Runnable {
  public final PayMPay payMPay;
  public final boolean refresh;
  public final InitCallBack callback;

  public ProductListLoader(PayMPay payMPay, boolean refresh, InitCallBack callback) {
    this.payMPay = payMPay;
    this.refresh = refresh;
    this.callback = callback;
  }

  @Override
  public final void run() {
    try {
      // skuList is replaced before the request, so a failed load leaves it empty. skuMap and
      // discountMap are not cleared and keep their earlier entries.
      payMPay.skuList = new ArrayList<>();
      HashMap<String, Object> map = new HashMap<>();
      map.put(
          "hashValue",
          SignUtil.getKeyHash(ContextUtil.context));
      map.put("md5Value", SignUtil.getSignMd5(ContextUtil.context));
      map.put("opId", NeoData.getInstance().getOpId());
      map.put("gameId", NeoData.getInstance().getGameId());
      map.put("timestamp", "" + NeoUtils.getTimes(false));
      String data = NeoUtils.getJson(map);
      // Line breaks are stripped from the secret, the iv and the encrypted strings. The RSA input
      // is the iv followed by the secret.
      String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
      String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
      // Payload is encrypted with secret/iv; the key material itself is RSA-encrypted.
      String aesData = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
      String keyiv = NeoUtils.getRSA(iv + secret,
          NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

      HashMap<String, String> params = new HashMap<>();
      params.put("opId", NeoData.getInstance().getOpId());
      params.put("gameId", NeoData.getInstance().getGameId());
      params.put("data", aesData);

      HttpResult result = new HttpResult();
      String resultStr =
          result.dataPost(NeoUrl.getProducts(), params, aesData, keyiv);
      NeoLog.i("getProductList", "result:", resultStr);

      JSONObject json = new JSONObject(resultStr);
      int code = json.getInt("code");
      // Code 0 is success and 147 passes the server message to the failure path. Code 104
      // refreshes the timestamp and retries, and any other code is reported as a failure.
      if (code == 0) {
        JSONArray jsonArray = json.getJSONArray("data");
        // Each array element is read as a string and then parsed again into its own object.
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
          NeoLog.i("getProductList：" + jsonObject.toString());
          try {
            // Both puts share one try block. A missing discountPrice skips only the discount
            // entry, but a missing price skips both entries, and the error is swallowed.
            payMPay.skuMap.put(
                jsonObject.getString("product_id"),
                jsonObject.getDouble("price"));
            payMPay.discountMap.put(
                jsonObject.getString("product_id"),
                jsonObject.getString("discountPrice"));
          } catch (Exception e) {
          }
          try {
            jsonObject.put("productId",
                jsonObject.getString("product_id"));
            jsonObject.put("type", "inapp");
            // Example: a price of 2.5 gives price_amount_micros 2500000.0, a double, and price
            // "USD2.5". The price is read as a number before it is overwritten with the string.
            jsonObject.put("price_amount_micros",
                jsonObject.getDouble("price") * 1e6);
            jsonObject.put("price",
                "USD" + jsonObject.getDouble("price"));
            jsonObject.put("price_currency_code", "USD");
            jsonObject.put("title", "");
            jsonObject.put("description", "");
          } catch (Exception e) {
            NeoLog.e("getProductList", "JSONObject Exception:", e);
          }
          // The entry is still added when the conversion above failed part way, keeping whatever
          // fields were set before the error.
          payMPay.skuList.add(jsonObject.toString());
        }
        // Only when refresh is true and a callback was given does the code store the list and an
        // elapsed-realtime stamp in seconds in PayManager and report success. Otherwise the list
        // just stays in payMPay.skuList.
        if (refresh && callback != null) {
          PayManager.getInstance().setmListTime(
              SystemClock.elapsedRealtime() / 1000);
          PayManager.getInstance().setSkuList(payMPay.skuList);
          payMPay.onProductSuccess(payMPay.skuList, refresh);
        }
      } else if (code == 147) {
        String msg = json.getString("msg");
        payMPay.onProductFail(code, msg);
      } else if (code == 104) {
        NeoUtils.getTimes(true);
        payMPay.reGetProduct(refresh);
      } else {
        payMPay.onProductFail(code, json.optString("msg"));
      }
    } catch (SocketTimeoutException e) {
      // A socket timeout fails at once with 1900001 and is neither retried nor uploaded through
      // LogUploader.
      NeoLog.e("getProductList", "SocketTimeoutException:", e);
      payMPay.onProductFail(1900001, e.getMessage());
    } catch (Exception e) {
      NeoLog.e("getProductList", "Exception:", e);
      // Other errors fail with 1903005 when payMPay.re is 2 and otherwise retry through
      // reGetProduct. In either case the exception is uploaded through LogUploader.
      if (payMPay.re == 2) {
        payMPay.onProductFail(1903005, "Exception:" + e.getLocalizedMessage());
      } else {
        payMPay.reGetProduct(refresh);
      }
      e.printStackTrace();
      LogUploader.reportException(UploadLogConstant.PAY,
          NeoUrl.getProducts(), e);
    }
  }
}
