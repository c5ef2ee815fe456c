/*
 * Background job that creates a payment order on the server for the product chosen in PayManager.
 * It checks that server id, role id and account are set, builds a JSON request encrypted with the
 * configured secret and IV, sends the RSA-encrypted key with it, and decrypts the reply. A success
 * hands the returned order id to the UI thread through CreateOrderSuccessTask; codes 101 and 104,
 * timeouts and other exceptions go to reCreateOrderHttp, code 118 triggers a logout check, and
 * other codes go to productListFail.
 */
package com.fenlevo.neosdk.module.pay;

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

import app.ui.LogUploader;
import app.ui.SdkInitializer;
import app.ui.SignUtil;

import org.json.JSONObject;

public final class CreateOrderHttpTask
  implements Runnable
{
  public final PayManager manager;
  /**
   * Not used by the request itself; it is carried through to PayManager.onPay on success.
   */
  public final boolean retryEnabled;

  public CreateOrderHttpTask(PayManager manager, boolean retryEnabled)
  {
    this.manager = manager;
    this.retryEnabled = retryEnabled;
  }

  public final void run()
  {
    try
    {
      // A null user info makes the account call below throw, which lands in the generic catch with
      // code 1903004.
      UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.manager.act);
      long timestamp = NeoUtils.getTimes(false);
      // All three ids must be non-empty; otherwise no request is sent and the failure is reported
      // as 1900001 "check data error".
      if ((!TextUtils.isEmpty(NeoManager.getInstance().getGameData().getServerId())) && (!TextUtils.isEmpty(NeoManager.getInstance().getGameData().getRoleId())) && (!TextUtils.isEmpty(userInfo.getAccount())))
      {
        HashMap params = new HashMap();
        params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
        params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
        params.put("hashValue", SignUtil.getKeyHash(this.manager.act));
        params.put("md5Value", SignUtil.getSignMd5(this.manager.act));
        params.put("account", userInfo.getAccount());
        params.put("token", userInfo.getAccessToken());
        params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
        params.put("customData", this.manager.mParams.get("customData"));
        params.put("quantity", this.manager.mParams.get("quantity"));
        params.put("productId", this.manager.mParams.get("productId"));
        params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
        params.put("deviceId", NeoUtils.getDEVICE_ID(this.manager.act));
        params.put("timestamp", Long.valueOf(timestamp));
        // gameItemId is sent only when present and non-empty; otherwise the key is left out
        // entirely.
        if ((this.manager.mParams.containsKey("gameItemId")) && (!TextUtils.isEmpty(this.manager.mParams.get("gameItemId"))))
          params.put("gameItemId", this.manager.mParams.get("gameItemId"));
        // The purchase option is looked up by productId: if productOptionMap maps "p1" to "opt7",
        // "opt7" is sent; an unmapped or empty entry sends "".
        if ((this.manager.productOptionMap.containsKey(this.manager.mParams.get("productId"))) && (!TextUtils.isEmpty(this.manager.productOptionMap.get(this.manager.mParams.get("productId")))))
          params.put("purchaseOptionId", this.manager.productOptionMap.get(this.manager.mParams.get("productId")));
        else
          params.put("purchaseOptionId", "");
        SdkInitializer initializer = SdkInitializer.getInstance();
        // The integrity request uses the hex hash of the device id's bytes; the token field on the
        // initializer is then read on the next line.
        initializer.initGoogleSign(initializer.activity, SignUtil.hashToHex(NeoUtils.getDEVICE_ID(initializer.activity).getBytes()));
        params.put("integtiryToken", initializer.integrityToken);
        String json = NeoUtils.getJson(params);
        // CR and LF are stripped from each encoded value so none carries a line break into the
        // request; line-wrapped text such as "AB\nCD" becomes "ABCD".
        String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
        String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
        String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
        // IV and secret are concatenated in that order, RSA-encrypted with the public key, and
        // sent alongside the encrypted data.
        String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
        HashMap body = new HashMap();
        body.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
        body.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
        body.put("account", userInfo.getAccount());
        body.put("serverId", NeoManager.getInstance().getGameData().getServerId());
        body.put("data", data);
        String result = new HttpResult().dataPost(NeoUrl.createOrder(), body, data, encryptedKey);
        NeoLog.i("createHttp", "createHttp result:", result);
        // A reply that is not JSON or lacks code or msg throws and is reported through the generic
        // catch as 1903004.
        JSONObject resultJson = new JSONObject(result);
        int code = resultJson.getInt("code");
        String msg = resultJson.getString("msg");
        if (code == 0)
        {
          String info = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
          NeoLog.i("createHttp", "createHttp info:", info);
          String orderId = new JSONObject(info).getString("orderId");
          NeoUtils.logOnClick("neosdk_pay_orderID", 0);
          // onPay must run on the UI thread, so the success path is posted back from this worker
          // thread.
          this.manager.act.runOnUiThread(new CreateOrderSuccessTask(this, orderId));
          return;
        }
        if (code == 118)
        {
          NeoUtils.showToast(this.manager.act, msg, code);
          NeoUtils.logOnClick("neosdk_pay_orderID", 1);
          LoginManager.getInstance().checkLogout();
          return;
        }
        else
        {
          if (code == 104)
          {
            // For 104 getTimes is called with true, the flag ProductListHttpTask uses for its
            // timestamp, before the retry; 101 retries without it.
            NeoUtils.getTimes(true);
            this.manager.reCreateOrderHttp(code, "createHttp error code:" + code + " , msg" + msg, data, encryptedKey);
            return;
          }
          if (code == 101)
          {
            this.manager.reCreateOrderHttp(code, "createHttp error code:" + code + " , msg" + msg, data, encryptedKey);
            return;
          }
          this.manager.productListFail(code, msg, data, encryptedKey);
          return;
        }
      }
      this.manager.productListFail(1900001, "check data error", "", "");
    }
    catch (SocketTimeoutException timeoutException)
    {
      NeoLog.e("createHttp", "createHttp SocketTimeoutException:", timeoutException);
      // Timeouts retry with code 1900001, the same code used above for missing ids, and unlike
      // other exceptions are not uploaded.
      this.manager.reCreateOrderHttp(1900001, "createHttp SocketTimeoutException:" + timeoutException.getMessage(), "", "");
    }
    catch (Exception exception)
    {
      NeoLog.e("createHttp", "createHttp Exception:", exception);
      this.manager.reCreateOrderHttp(1903004, "createHttp Exception:" + exception.getMessage(), "", "");
      LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.createOrder(), exception);
    }
  }
}
