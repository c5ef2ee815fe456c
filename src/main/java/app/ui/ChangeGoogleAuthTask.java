/*
 * Submits an auth code with the user's credentials to the authorization-change endpoint and hands
 * back a decrypted string. The parameters are serialized to JSON and encrypted with the configured
 * secret and IV, and the IV-plus-secret string is signed with the public key. Only opId, gameId
 * and the ciphertext travel in plain form. On code 0 the reply's "data" field is decrypted with
 * the same key and IV and delivered through CallbackTask7 on the UI thread. Other codes go to
 * ResponseFormatter with a no-op action, and exceptions are only logged or reported, so the
 * callback never fires on failure.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ChangeGoogleAuthTask implements Runnable {

  public final Context context;
  public final String authCode;
  public final Callback3 callback;

  public ChangeGoogleAuthTask(Activity p, String c, Callback3 cb) {
    context = p;
    authCode = c;
    callback = cb;
  }

  @Override
  public void run() {
    try {
      UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);

      long time_stamp = NeoUtils.getTimes(false);
      HashMap<String, Object> map = new HashMap<>();

      map.put("hashValue", SignUtil.getKeyHash(context));
      map.put("md5Value", SignUtil.getSignMd5(context));

      map.put("opId", NeoData.getInstance().getOpId());
      map.put("gameId", NeoData.getInstance().getGameId());
      map.put("timestamp", time_stamp);
      map.put("authCode", authCode);
      map.put("token", userInfo.getAccessToken());
      map.put("username", userInfo.getUserName());
      map.put("account", userInfo.getAccount());
      // Device id comes from ContextUtil.context, not from the constructor's context.
      map.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));


      String json = NeoUtils.getJson(map);

      String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");

      String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

      String mergedStr = iv + secretKey;

      String dataAes = NeoUtils.getData(json, secretKey, iv).replaceAll("\r\n|\r|\n", "");

      String sign = NeoUtils.getRSA(mergedStr, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

      HashMap<String, Object> map2 = new HashMap<>();
      map2.put("opId", NeoData.getInstance().getOpId());
      map2.put("gameId", NeoData.getInstance().getGameId());
      map2.put("data", dataAes);

      HttpResult httpResult = new HttpResult();
      // No timeout argument is passed, so dataPost's own default applies.
      String fastResult = httpResult.dataPost(NeoUrl.changeGoogleAuthorize(), map2, dataAes, sign);

      JSONObject setMoveCode = new JSONObject(fastResult);
      int code = setMoveCode.getInt("code");
      if (code == 0) {
        NeoLog.i("changeGoogleAuthorize", "changeGoogleAuthorize result onSuccess!", "");
        String data = setMoveCode.getString("data");
        // The response is decrypted with the same secret and IV that encrypted the request.
        String google_url = NeoUtils.decryptFromBase64(data, secretKey, iv).replaceAll("\r\n|\r|\n", "");
        // With no callback the result is dropped.
        if (callback != null) {
          ThreadUtil.runInUiThread(new CallbackTask7(ChangeGoogleAuthTask.this, google_url));
        }
        NeoLog.i("changeGoogleAuthorize", "changeGoogleAuthorize result onSuccess!", "");
      } else {
        // Nonzero codes are left to ResponseFormatter; EmptyAction means nothing runs afterwards
        // here.
        ResponseFormatter.handleResponseCode(setMoveCode, context, new EmptyAction());
      }
    } catch (SocketTimeoutException e) {
      // Timeouts are logged only; no report is uploaded and the caller hears nothing.
      NeoLog.e("changeGoogleAuthorize", "changeGoogleAuthorize SocketTimeoutException:", e);
    } catch (Exception e) {
      NeoLog.e("changeGoogleAuthorize", "changeGoogleAuthorize Exception:", e);
      LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.changeGoogleAuthorize(), e);
    }
  }
}
