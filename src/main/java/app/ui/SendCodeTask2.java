/*
 * Requests that a verification code be sent for the forgotten-password flow, either to an e-mail
 * address or to a phone number read from the form. It collects signature hashes, game, SDK and
 * device data, plus an optional captcha value. It encrypts the JSON with the configured secret and
 * IV, signs iv followed by secret with the public key, and posts it to the send-code URL. The
 * reply is handed on through the UI thread: code 127 to CodeUrlTask, and any other code to
 * CallbackRunnable20. The progress dialog is then closed. Exceptions are logged and reported, and
 * in that case no UI task is posted.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import org.json.JSONObject;

public final class SendCodeTask2 implements Runnable {
    public final LoginDialogBuilder2 form;
    public final Context context;
    /**
     * The values 1 and 2 select the e-mail branch; any other value selects the phone branch.
     */
    public final int emailType;
    /**
     * May be null or empty, in which case no captcha field is sent.
     */
    public final String captcha;
    public final Callback2 callback;

    public SendCodeTask2(LoginDialogBuilder2 form, Context context, int emailType, String captcha, Callback2 callback) {
        this.form = form;
        this.context = context;
        this.emailType = emailType;
        this.captcha = captcha;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(this.context));
            params.put("md5Value", SignUtil.getSignMd5(this.context));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("timestamp", timestamp);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            params.put("emailTypes", this.emailType);
            // The SDK's useCaptcha flag decides the key: cfToken when it is set, otherwise
            // imageCode. The value is the same string in both cases.
            if (!TextUtils.isEmpty(this.captcha)) {
                if (SdkInitializer.getInstance().useCaptcha) {
                    params.put("cfToken", this.captcha);
                } else {
                    params.put("imageCode", this.captcha);
                }
            }
            // types 1 and 2 send to an e-mail address, the rest to a phone number
            if (this.emailType != 1 && this.emailType != 2) {
                // The country code comes from a static view shared through LoginDialogBuilder2,
                // not from form. The character class removes whitespace and '+' signs, so " +86 "
                // becomes "86".
                String mobileCode = LoginDialogBuilder2.phoneCodeView.getText().toString().trim().replaceAll("[\\s+]", "");
                // Only plain spaces are removed here, so "138 0000" becomes "1380000", while tabs
                // and other whitespace remain.
                String mobile = this.form.phoneInput.getText().toString().trim().replaceAll(" ", "");
                params.put("mobileCode", mobileCode);
                params.put("mobile", mobile);
            } else {
                // The same rule applies to the e-mail field: trimmed, with inner spaces removed.
                String username = this.form.emailInput.getText().toString().trim().replaceAll(" ", "");
                params.put("username", username);
            }
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The sign is iv followed by secret, RSA-encrypted with the configured public key.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap requestParams = new HashMap<>();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestParams.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            requestParams.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.getForgotSendCode(), requestParams, data, sign);
            JSONObject response = new JSONObject(result);
            int code = response.getInt("code");
            // The values of type and msg are discarded. Either lookup throws JSONException when
            // its key is missing, which skips both UI tasks and goes to the catch.
            response.getInt("type");
            response.getString("msg");
            // Code 127 passes the whole response to CodeUrlTask. Every other code,
            // including 0, goes to CallbackRunnable20.
            if (code == 127) {
                // Besides the full response and the code, CodeUrlTask also receives this task.
                ThreadUtil.runInUiThread(new CodeUrlTask(this, response, code));
            } else {
                ThreadUtil.runInUiThread(new CallbackRunnable20(this, code));
            }

            // Code 0 only adds a log line. The outcome itself is delivered by the UI task posted
            // above.
            if (code == 0) {
                NeoLog.i("sendCodeHttps", "sendCodeHttps result onSuccess!", "");
            }

            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("sendCodeHttps", "Exception:", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getForgotSendCode(), e);
        }

        // Runs after the try as well, so the dialog also closes when an exception skipped the
        // close inside it.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
