/*
 * Background job that fetches the product list from the server. The request carries only app
 * identity and a fresh timestamp, is encrypted with the configured secret and IV, and sends the IV
 * and secret RSA-encrypted alongside. A success decrypts the reply and passes it to
 * PayManager.productList with the task's two flags; codes 101 and 104, timeouts and other
 * exceptions go to reproductHttp, and other codes go to productListFail.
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

import app.ui.LogUploader;
import app.ui.SignUtil;

import org.json.JSONObject;

public final class ProductListHttpTask
  implements Runnable
{
  public final PayManager manager;
  /**
   * Neither flag is read here; both are passed unchanged to productList on success.
   */
  public final boolean showLoading;
  public final boolean forceRefresh;

  public ProductListHttpTask(PayManager manager, boolean showLoading, boolean forceRefresh)
  {
    this.manager = manager;
    this.showLoading = showLoading;
    this.forceRefresh = forceRefresh;
  }

  public final void run()
  {
    try
    {
      // getTimes(true) is used here, unlike the false flag CreateOrderHttpTask passes for its
      // timestamp.
      long timestamp = NeoUtils.getTimes(true);
      HashMap params = new HashMap();
      params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
      params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
      params.put("hashValue", SignUtil.getKeyHash(this.manager.act));
      params.put("md5Value", SignUtil.getSignMd5(this.manager.act));
      params.put("timestamp", Long.valueOf(timestamp));
      String json = NeoUtils.getJson(params);
      String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
      String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
      String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
      // IV comes before secret in the RSA input, the same order order creation uses.
      String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
      HashMap body = new HashMap();
      body.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
      body.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
      body.put("data", data);
      String result = new HttpResult().dataPost(NeoUrl.getProduct(), body, data, encryptedKey);
      NeoLog.i("productHttp", "productHttp result:", result);
      JSONObject resultJson = new JSONObject(result);
      int code = resultJson.getInt("code");
      String msg = resultJson.getString("msg");
      if (code == 0)
      {
        // The data field is Base64 text decrypted with the same secret and IV used for the
        // request.
        String info = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
        NeoLog.i("productHttp", "productHttp result info:", info);
        if (this.manager.isPay)
          NeoUtils.logOnClick("neosdk_pay_product_list", 0);
        this.manager.productList(info, this.showLoading, this.forceRefresh);
        return;
      }
      if (code == 101)
      {
        this.manager.reproductHttp(code, "productHttp error code:" + code + " , msg" + msg, data, encryptedKey);
        return;
      }
      else if (code == 104)
      {
        // 104 calls getTimes(true) again before retrying; 101 retries directly.
        NeoUtils.getTimes(true);
        this.manager.reproductHttp(code, "productHttp error code:" + code + " , msg" + msg, data, encryptedKey);
      }
      else
      {
        this.manager.productListFail(code, msg, data, encryptedKey);
        // The server message is shown as a toast only while isPay is set, matching the list log
        // above.
        if (this.manager.isPay)
          ToastHelper.toast(this.manager.act, msg);
      }
    }
    catch (SocketTimeoutException timeoutException)
    {
      NeoLog.e("productHttp", "productHttp SocketTimeoutException:", timeoutException);
      // Timeouts retry with 1900001; other exceptions retry with 1903011 and are also uploaded.
      this.manager.reproductHttp(1900001, "productHttp SocketTimeoutException:" + timeoutException.getMessage(), "", "");
    }
    catch (Exception exception)
    {
      NeoLog.e("productHttp", "productHttp Exception:", exception);
      this.manager.reproductHttp(1903011, "productHttp Exception:" + exception.getMessage(), "", "");
      LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.getProduct(), exception);
    }
  }
}
