/*
 * Requests a verification code and checks a submitted auth code against the server. Both paths
 * build common parameters through ResponseFormatter and add their own fields. They then encrypt
 * the JSON with the configured secret and iv, wrap iv+secret with the public key, post it and
 * branch on the reply's code field. Each outcome reaches the caller's callback through a runnable
 * posted to the UI thread; a null callback is allowed, since every such post except the code-127
 * dispatch is guarded. sendVerifyCode blocks on the network, so sendVerifyCodeAsync and
 * verifySecureAsync run the work through ThreadUtil.runInSubThread.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;

public final class SecureVerifier {
   public static SecureVerifier instance;

   public final void sendVerifyCodeAsync(final Context context,
                                         final String useType,
                                         final String codeValue,
                                         final Callback2 callback) {
      // Returns at once; the request and its callbacks happen later.
      ThreadUtil.runInSubThread(() -> sendVerifyCode(context, useType, codeValue, callback));
   }

   /**
    * Performs the HTTP exchange on the calling thread and returns only after the reply has been
    * handled.
    */
   public final void sendVerifyCode(final Context context,
                                    final String useType,
                                    final String codeValue,
                                    final Callback2 callback) {
      try {
         java.util.HashMap<String, Object> dataMap =
              ResponseFormatter.buildCommonParams(context);

         dataMap.put("verifyType", useType);
         // The same value is sent under cfToken or imageCode, chosen by SdkInitializer.useCaptcha.
         if (SdkInitializer.getInstance().useCaptcha) {
            dataMap.put("cfToken", codeValue);
         } else {
            dataMap.put("imageCode", codeValue);
         }

         String data = NeoUtils.getJson(dataMap);

         // Line breaks are removed from the secret, iv, ciphertext and wrapped key alike, and the
         // same cleaned secret and iv feed both encryption and key wrapping.
         String secret =
              NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
         String iv =
              NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
         String requestData =
              NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
         String secrets =
              NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                   .replaceAll("\r\n|\r|\n", "");

         java.util.HashMap<String, Object> params =
              ResponseFormatter.buildDataParams(requestData);

         // The encrypted data travels in params and again as its own argument, next to the wrapped
         // key.
         String response =
              (new HttpResult().dataPost(NeoUrl.getVerifyCode(), params,
                   requestData, secrets));

         org.json.JSONObject jj = new org.json.JSONObject(response);

         int code = jj.getInt("code");

         if (code == 0) {
            if (callback != null) {
               ThreadUtil.runInUiThread(new ResultSuccessRunnable(callback, code));
            }
            NeoLog.i("getUpdateVerify", "getUpdateVerify result onSuccess!", "");
         } else if (code == 127) {
            ThreadUtil.runInUiThread(new CodeUrlDispatcher(jj, callback, code));
         } else {
            // Any other code is first handled by ResponseFormatter with a no-op listener; then the
            // code itself is passed to the callback.
            ResponseFormatter.handleResponseCode(jj, context, new NoOpCallback8());
            if (callback != null) {
               ThreadUtil.runInUiThread(new CallbackRunnable7(callback, code));
            }
         }
      } catch (SocketTimeoutException se) {
         if (callback != null) {
            ThreadUtil.runInUiThread(new FailureCallbackRunnable(callback));
          }
      } catch (Exception e) {
         LogUploader.reportException(UploadLogConstant.SECURE, NeoUrl.getVerifyCode(), e);

         if (callback != null) {
            ThreadUtil.runInUiThread(new CallbackFailRunnable(callback));
         }
      } finally {
         // Closes the progress dialog on every path, exceptions included, whether or not any
         // posted callback has run yet.
         ProgressUtil.getInstance().closeProgressDialog();
      }
   }

   public final void verifySecureAsync(final Context context,
                                       final String useType,
                                       final String authCode,
                                       final Callback3 callback) {
      // Follows the same encryption and posting steps as sendVerifyCode but against the
      // verifySecure endpoint, with no 127 branch and no closing of the progress dialog.
      ThreadUtil.runInSubThread(() -> {
         try {
            java.util.HashMap<String, Object> dataMap =
                 ResponseFormatter.buildCommonParams(context);

            dataMap.put("verifyType", useType);
            dataMap.put("authCode", authCode);

            String data = NeoUtils.getJson(dataMap);

            String secret =
                 NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv =
                 NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String requestData =
                 NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
            String secrets =
                 NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                      .replaceAll("\r\n|\r|\n", "");

            java.util.HashMap<String, Object> params =
                 ResponseFormatter.buildDataParams(requestData);

            String response =
                 (new HttpResult().dataPost(NeoUrl.verifySecure(), params,
                      requestData, secrets));

            org.json.JSONObject jj = new org.json.JSONObject(response);

            int code = jj.getInt("code");

            if (code == 0) {
               if (callback != null) {
                  ThreadUtil.runInUiThread(new SuccessCallbackTask2(callback));
               }
               NeoLog.i("getUpdateVerify", "getUpdateVerify result onSuccess!", "");
            } else {
               // A non-zero code is handled by ResponseFormatter before the callback's failure
               // task is posted.
               ResponseFormatter.handleResponseCode(jj, context, new NoOpListener3());
               if (callback != null) {
                  ThreadUtil.runInUiThread(new EmptyCallbackTask5(callback));
               }
            }
         } catch (SocketTimeoutException se) {
            if (callback != null) {
               ThreadUtil.runInUiThread(new StringCallbackRunner(callback));
            }
         } catch (Exception e) {
            if (callback != null) {
               ThreadUtil.runInUiThread(new CallbackRunnableA(callback));
            }
            LogUploader.reportException(UploadLogConstant.SECURE, NeoUrl.verifySecure(), e);
         }
      });
   }
}
