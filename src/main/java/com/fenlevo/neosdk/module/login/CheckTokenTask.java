/*
 * Runs one token check for the logged-in user. It packs account, token, game and signature values
 * with a timestamp into JSON and turns that into a payload and a sign. It posts both to
 * NeoUrl.checkToken and acts on the returned code. Any exception is logged and reported, never
 * thrown, so the task can be run repeatedly.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import app.ui.LogUploader;
import app.ui.SignUtil;

import org.json.JSONObject;

/**
 * 心跳检测的任务
 */
public final class CheckTokenTask implements Runnable {

 public final LoginManager loginManager;

 public CheckTokenTask(LoginManager loginManager) {
  this.loginManager = loginManager;
 }

 @Override
 public final void run() {
  try {
   // userInfo must be non-null; otherwise the first getter throws and control lands in the catch
   // below.
   UserInfo userInfo = this.loginManager.getUserLoginInfo(this.loginManager.act);
   long currentTime = NeoUtils.getTimes(false);

   HashMap<String, Object> params = new HashMap<>();
   params.put("opId", NeoData.getInstance().getOpId());
   params.put("gameId", NeoData.getInstance().getGameId());
   params.put("hashValue", SignUtil.getKeyHash(this.loginManager.act));
   params.put("md5Value", SignUtil.getSignMd5(this.loginManager.act));
   params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
   params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
   params.put("account", userInfo.getAccount());
   params.put("token", userInfo.getAccessToken());
   params.put("timestamp", currentTime);

   String json = NeoUtils.getJson(params);
   String aesKey = NeoData.getInstance().getSecret();
   // Strips every CR and LF from the secret, IV, payload and sign before they are combined or
   // sent.
   String reg = "\r\n|\r|\n";
   aesKey = aesKey.replaceAll(reg, "");
   String iv = NeoData.getInstance().getIv();
   iv = iv.replaceAll(reg, "");
   String data = NeoUtils.getData(json, aesKey, iv);
   data = data.replaceAll(reg, "");

   // getRSA receives this exact concatenation, so the IV-then-secret order determines the sign
   // value.
   String allKey = iv + aesKey;
   String publicKey = NeoData.getInstance().getPublicKey();
   String sign = NeoUtils.getRSA(allKey, publicKey);
   sign = sign.replaceAll(reg, "");

   // Only opId, gameId, account and the payload go in plain form; token, hashes and timestamp are
   // only inside data.
   HashMap reqParams = new HashMap();
   reqParams.put("opId", NeoData.getInstance().getOpId());
   reqParams.put("gameId", NeoData.getInstance().getGameId());
   reqParams.put("account", userInfo.getAccount());
   reqParams.put("data", data);
   String checkTokenUrl = NeoUrl.checkToken();
   String response = (new HttpResult()).dataPost(checkTokenUrl, reqParams, data, sign);
   NeoLog.i("checkToken", "checkToken result:", response);

   // code, msg and type must all be present with these types, or a JSONException sends control to
   // the catch.
   JSONObject object = new JSONObject(response);
   int code = object.getInt("code");
   String msg = object.getString("msg");
   object.getInt("type");

   // Codes other than 0, 104 and 118 fall through with no action.
   if (code == 0) {
    NeoLog.i("checkToken  success");
   } else if (code == 104) {
    // Only getTimes(true) is called and logged; no retry is made in this run.
    NeoUtils.getTimes(true);
    NeoLog.i("checkToken  time fail,re get");
   } else if (code == 118) {
    NeoLog.i("checkToken ok  to  checkLogout");
    // Shows the server's msg, then triggers logout through the LoginManager singleton rather than
    // this.loginManager.
    NeoUtils.showToast(this.loginManager.act, msg, code);
    LoginManager.getInstance().checkLogout();
   }

  } catch (Exception e) {
   NeoLog.e("checkToken", "checkToken Exception:", e);
   LogUploader.reportException(
    UploadLogConstant.LOGIN,
    NeoUrl.checkToken(),
    e
   );
  }
 }
}
