/*
 * Background request for the logged-in user's detail info. It builds the common parameters plus
 * the user type, encodes them as JSON with the configured AES key and IV, wraps the IV and key
 * with the RSA public key, and posts both along with the operator, game and SDK identifiers. A
 * zero response code leads to decrypting the returned data and delivering it to the callback on
 * the UI thread.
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
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class UserDetailTask implements Runnable {
    public final AccountApi accountApi;
    public final Context context;
    public final Callback3 callback;

    public UserDetailTask(AccountApi accountApi, Context context, Callback3 callback) {
        this.accountApi = accountApi;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HashMap commonParams = AccountApi.buildCommonParams(this.context);
            commonParams.put("userType", LoginManager.getInstance().getUserLoginInfo(this.context).getType());

            String dataJson = NeoUtils.getJson(commonParams);
            // Line breaks are stripped from the key, IV, data and wrapped key so each is sent as a
            // single-line value.
            String AESKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String AESIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(dataJson, AESKey, AESIV).replaceAll("\r\n|\r|\n", "");
            // The IV comes before the key in the string wrapped with the RSA public key.
            String key = NeoUtils.getRSA(AESIV + AESKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> paramsMap = new HashMap();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("data", data);
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            String strData = (new HttpResult()).dataPost(NeoUrl.getUserDetailInfo(), paramsMap, data, key);
            JSONObject jsonObject = new JSONObject(strData);
            // A nonzero code is passed to ResponseFormatter with a callback that does nothing, and
            // the caller's callback is not invoked.
            if (jsonObject.getInt("code") == 0) {
                NeoLog.i("getUserDetailInfo", "getUserDetailInfo result onSuccess!", "");
                String sData = NeoUtils.decryptFromBase64(jsonObject.getString("data"), AESKey, AESIV).replaceAll("\r\n|\r|\n", "");

                if (this.callback != null) {
                    // Delivery is posted to the UI thread, while the failure paths below call the
                    // callback directly on this background thread.
                    ThreadUtil.runInUiThread(new CallbackRunnable21(this, sData));
                }
                NeoLog.i("getUserDetailInfo", "getUserDetailInfo result onSuccess!", sData);
            } else {
                ResponseFormatter.handleResponseCode(jsonObject, this.context, new NoOpVoidCallback());
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getUserDetailInfo", "getUserDetailInfo SocketTimeoutException:", e);
            this.callback.callback("");
        } catch (Exception e) {
            NeoLog.e("getUserDetailInfo", "getUserDetailInfo Exception:", e);
            this.callback.callback("");
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getUserDetailInfo(), e);
        }
    }
}
