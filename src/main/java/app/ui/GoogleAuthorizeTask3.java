/*
 * Calls the Google authorize endpoint for the logged-in user and hands the decrypted reply to the
 * UI thread. It puts app signature hashes, game ids, the user's token and names and the device id
 * into JSON, encrypts that with the configured secret and iv, and sends it with the RSA-wrapped
 * iv+secret. On code 0 the reply's data field is decrypted with the same secret and iv and passed
 * on to the UI thread; other codes go to ResponseFormatter. Failures are only logged or reported,
 * so the callback hears nothing of them.
 */
package app.ui;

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

public final class GoogleAuthorizeTask3 implements Runnable {
   public final Context context;
   public final Callback3 callback;

   public GoogleAuthorizeTask3(Context context, Callback3 callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void run() {
      try {
         // A null user info would throw at the token line below, and that exception ends up in the
         // generic Exception handler.
         UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.context);

         long times = NeoUtils.getTimes(false);
         HashMap<String, Object> dataMap = new HashMap<>();
         dataMap.put("hashValue", SignUtil.getKeyHash(this.context));
         dataMap.put("md5Value", SignUtil.getSignMd5(this.context));
         dataMap.put("opId", NeoData.getInstance().getOpId());
         dataMap.put("gameId", NeoData.getInstance().getGameId());
         dataMap.put("timestamp", times);
         dataMap.put("token", userInfo.getAccessToken());
         dataMap.put("username", userInfo.getUserName());
         dataMap.put("account", userInfo.getAccount());
         dataMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));

         String json = NeoUtils.getJson(dataMap);
         // Line breaks are stripped once here, so the same secret and iv serve encryption, key
         // wrapping and the later decryption of the reply.
         String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
         String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
         String requestData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
         String secrets = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

         HashMap params = new HashMap();
         params.put("opId", NeoData.getInstance().getOpId());
         params.put("gameId", NeoData.getInstance().getGameId());
         params.put("data", requestData);
         // The encrypted payload goes both inside params and as its own argument, together with
         // the wrapped key.
         String response = (new HttpResult()).dataPost(NeoUrl.getUserGoogleAuthorize(), params, requestData, secrets);
         JSONObject result = new JSONObject(response);
         int code = result.getInt("code");
         if (code == 0) {
            NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", "");

            String encrypted = result.getString("data");
            String decrypted = NeoUtils.decryptFromBase64(encrypted, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The callback task is posted only when a callback was given, while OtpBindRunnable is
            // posted in every success case.
            if (callback != null) {
               ThreadUtil.runInUiThread(new CallbackTask5(this, decrypted));
            }

            ThreadUtil.runInUiThread(new OtpBindRunnable(this, decrypted));
            NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", "");
         } else {
            ResponseFormatter.handleResponseCode(result, context, new EmptyCallback5());
         }
      } catch (SocketTimeoutException e) {
         NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize SocketTimeoutException:", e);
      } catch (Exception e) {
         NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize Exception:", e);
         LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getUserGoogleAuthorize(), e);
      }

   }
}
