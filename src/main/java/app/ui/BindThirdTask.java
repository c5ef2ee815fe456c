/*
 * Binds a third-party account on a worker thread by building request parameters, encrypting them,
 * posting them to the bind endpoint and acting on the returned JSON code. A code of 0 hands the
 * caller's callback to the UI thread. Any other code goes to ResponseFormatter with a no-op
 * callback, so the caller's callback is not reached on a failure code or an exception.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindThirdTask implements Runnable {
    public final AccountApi bindHelper;
    public final Context context;
    public final int userType;
    public final String username;
    public final Callback3 callback;

    public BindThirdTask(AccountApi bindHelper, Context context, int userType, String username, Callback3 callback) {
        this.bindHelper = bindHelper;
        this.context = context;
        this.userType = userType;
        this.username = username;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The common parameters from AccountApi get the user type and name added, and then the
            // whole map is serialised and encrypted.
            HashMap params = AccountApi.buildCommonParams(context);
            params.put("userType", userType);
            params.put("username", username);
            String jsonStr = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, the iv, the ciphertext and the signature,
            // so each one is sent as a single unbroken string.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encodeData = NeoUtils.getData(jsonStr, key, iv);
            String sData = encodeData.replaceAll("\r\n|\r|\n", "");
            // The signature covers iv followed by key, not the payload, and is made with the
            // configured public key.
            String signatureData = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            String signature = signatureData.replaceAll("\r\n|\r|\n", "");

            // Only the ids, the versions and the ciphertext go into the outer form; userType and
            // username travel only inside the encrypted data.
            HashMap data = new HashMap<>();
            data.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            data.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            data.put("data", sData);
            data.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            data.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            HttpResult httpResult = new HttpResult();
            String httpResponse = httpResult.dataPost(NeoUrl.newBindThird(), data, sData, signature);

            // A response that is not JSON, or that has no integer code, throws and lands in the
            // generic catch, which also uploads the exception.
            JSONObject json = new JSONObject(httpResponse);
            int code = json.getInt("code");
            if (code == 0) {
                NeoLog.i("bindThird", "bindThird result onSuccess!", "");
                if (callback != null) {
                    // A null callback only skips the UI post; success is still logged.
                    ThreadUtil.runInUiThread(new SuccessCallbackRunnable3(callback));
                }
                NeoLog.i("bindThird", "bindThird result onSuccess!", "");
            } else {
                ResponseFormatter.handleResponseCode(json, context, new NoOpCallback4());
            }
        } catch (SocketTimeoutException e) {
            // A timeout is only logged here, with no upload and no callback.
            NeoLog.e("getBindInfo", "getBindInfo SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("getBindInfo", "getBindInfo Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.newBindThird(), e);
        }
    }
}
