/*
 * Sends the login-verification message request and starts the OTP bind flow. A lazily created
 * singleton holds the methods. sendVerifyLoginMessageAsync moves sendMessageByVerifyLogin onto a
 * sub-thread, which encrypts the request, posts it, reports through callbacks posted to the UI
 * thread, and closes the progress dialog on every path. startOtpBind hands a GoogleAuthorizeTask
 * to a sub-thread with an OtpAvailabilityHandler wrapped around the caller's callback.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.OtpBindCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 验证登录请求工具
 * 发送登录验证消息、启动OTP绑定
 */
public final class VerifyLoginHelper {

    public static VerifyLoginHelper instance;

    public static VerifyLoginHelper getInstance() {
        if (instance == null) {
            instance = new VerifyLoginHelper();
        }
        return instance;
    }

    /** 异步发送验证码消息（登录验证场景） */
    public final void sendVerifyLoginMessageAsync(Context context, String username,
                                                  String googleToken, String verifyType,
                                                  String captcha,
                                                  Callback2 resultCallback,
                                                  Callback3 verifyCodeCallback) {
        // Copies the parameters into final locals so the anonymous Runnable can capture them.
        final Context ctx = context;
        final Callback2 cb = resultCallback;
        final Callback3 vcb = verifyCodeCallback;
        final String tk = googleToken;
        final String vt = verifyType;
        final String un = username;
        final String cap = captcha;

        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                // The argument order changes here: the async method takes username first, but
                // sendMessageByVerifyLogin expects googleToken, verifyType and then username.
                sendMessageByVerifyLogin(ctx, tk, vt, un, cap, cb, vcb);
            }
        });
    }

    /**
     * 在子线程中启动OTP绑定流程
     * @param context Android上下文
     */
    public static void startOtpBind(Context context, OtpBindCallback callback) {
        getInstance();
        // The caller's callback is wrapped so that GoogleAuthorizeTask reports to the
        // OtpAvailabilityHandler holding it.
        final OtpAvailabilityHandler handler = new OtpAvailabilityHandler(callback);
        final Context ctx = context;

        ThreadUtil.runInSubThread(new GoogleAuthorizeTask(ctx, handler));
    }

    /** 发送登录验证 */
    @SuppressWarnings("unchecked")
    public final void sendMessageByVerifyLogin(Context context, String googleToken,
                                               String verifyType, String username,
                                               String captcha,
                                               Callback2 resultCallback,
                                               Callback3 verifyCodeCallback) {
        final Callback2 cb = resultCallback;
        final Callback3 vcb = verifyCodeCallback;

        try {
            HashMap params = ResponseFormatter.buildCommonParams(context);

            params.put("googleToken", googleToken);
            params.put("verifyType",  verifyType);
            params.put("username",    username);

            // useCaptcha decides which key carries the captcha value: cfToken when true and
            // imageCode otherwise. The value itself is the same either way.
            if (SdkInitializer.getInstance().useCaptcha) {
                params.put("cfToken", captcha);
            } else {
                params.put("imageCode", captcha);
            }

            // The payload is serialized to JSON and encrypted with the secret and IV. The
            // IV-then-secret string is encrypted with the public key and sent as the key. All four
            // strings have their line breaks removed.
            String data = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String result = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // Unlike ReportGuideTask, this method assembles the plain body itself: the ids and
            // versions, plus the encrypted payload under "data".
            HashMap<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("opId", NeoData.getInstance().getOpId());
            bodyParams.put("gameId", NeoData.getInstance().getGameId());
            bodyParams.put("data", result);
            bodyParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            bodyParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            String response = new HttpResult().dataPost(NeoUrl.sendMessageByVerifyLogin(), bodyParams, result, key);
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.getInt("code");

            // On code 0, the response data is decrypted with the same secret and IV but is only
            // logged; cb receives code 0 on the UI thread.
            if (code == 0) {
                NeoLog.i("sendMessageByVerifyLogin", "sendMessageByVerifyLogin result onSuccess!", "");
                String resultData = NeoUtils.decryptFromBase64(jsonObj.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                if (cb != null) {
                    ThreadUtil.runInUiThread(new SuccessCallbackRunnable6(cb, code));
                }
                NeoLog.i("sendMessageByVerifyLogin", "sendMessageByVerifyLogin result onSuccess!", resultData);
            } else if (code == 127) {

                // Code 127 passes the whole response JSON and cb to CodeUrlCallbackTask on the UI
                // thread.
                ThreadUtil.runInUiThread(new CodeUrlCallbackTask(jsonObj, cb, code));
            } else {
                // Code 118 also calls verifyCodeCallback with an empty string, directly on this
                // worker thread. It then gets the same generic handling as every other code that
                // is neither 0 nor 127.
                if (code == 118) {

                    vcb.callback("");
                }
                // handleResponseCode receives a NoOpCallback22, so its completion reports to
                // nothing; cb is told the code separately.
                ResponseFormatter.handleResponseCode(jsonObj, context, new NoOpCallback22());
                if (cb != null) {
                    ThreadUtil.runInUiThread(new CallbackTask3(cb, code));
                }
            }

        } catch (SocketTimeoutException ste) {
            // Timeouts and other exceptions use different UI-thread callback tasks, and only the
            // general case uploads an exception report under the LOGIN log type.
            NeoLog.e("sendMessageByVerifyLogin", "sendMessageByVerifyLogin SocketTimeoutException:", ste);
            if (cb != null) {
                ThreadUtil.runInUiThread(new ErrorCallbackRunnable2(cb));
            }
        } catch (Exception e) {
            NeoLog.e("sendMessageByVerifyLogin", "sendMessageByVerifyLogin Exception:", e);
            if (cb != null) {
                ThreadUtil.runInUiThread(new IntCallbackRunner(cb));
            }
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.sendMessageByVerifyLogin(), e);
        } finally {
            // Closes the dialog on success, on error codes and on exceptions alike, whether or not
            // cb is null.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
