/*
 * Queries the server status endpoint and hands the result back to the SdkInitializer host. It gets
 * a timestamp, builds the common request params plus the host version, encrypts the JSON with the
 * configured secret and IV, signs iv+secret with the public key, and posts both. On success it
 * decrypts the data field, stores any topicPage URLs on the host, and passes code, status and url
 * to host.showCheckUpdateUrl through a StatusCheckCallback. Each failure path ends in
 * host.onInitFail with its own error code, and unexpected errors are also reported through
 * LogUploader.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the server status and version in the background.
 */
public final class CheckUpdateTask implements Runnable {
    public final SdkInitializer host;

    public CheckUpdateTask(SdkInitializer sdkInitializer) {
        this.host = sdkInitializer;
    }

    @Override
    public final void run() {
        long mTime;

        try {
            mTime = NeoUtils.getTimes(true, true);
            // A zero timestamp means no usable server time, so init fails with 1900007 before any
            // request is built.
            if (mTime == 0) {
                host.onInitFail(1900007,
                        NeoLanguageData.getInstance().getString(
                                "Neo_init_poor_network"));
                return;
            }
            HashMap<String, Object> dataParams = ResponseFormatter.buildCommonParams(host.activity);
            dataParams.put("version", host.breakText);
            dataParams.put("timestamp", mTime );
           String data = NeoUtils.getJson(dataParams);
            String secret = NeoData.getInstance().getSecret();
            // Line breaks are stripped from the secret, IV, ciphertext and signature so that
            // wrapped output never reaches the request as multi-line strings.
            secret = secret.replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv();
            iv = iv.replaceAll("\r\n|\r|\n", "");
           data = NeoUtils.getData(data, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The signed input is the IV followed by the secret, in that order, passed through
            // NeoUtils.getRSA with the configured public key.
            String sign = NeoUtils.getRSA(iv + secret,
                    NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");
            HashMap params = ResponseFormatter.buildDataParams(data);
            String jsonData = new HttpResult().dataPost(NeoUrl.getStatusUrl(), params, data, sign);
            NeoLog.d("checkUpdate", "check version", jsonData);
            // A parse failure here sits outside the inner try, so it lands in the generic handler
            // with code 1901005 rather than 1901002.
            JSONObject json = new JSONObject(jsonData);
            int code = json.getInt("code");
            try {
                String result = json.getString("data");

                // A server error needs both a nonzero code and a data string of exactly "[]"; a
                // nonzero code with real data still goes on to decryption and the code is
                // forwarded in the callback.
                if (code != 0 && "[]".equals(result)) {
                    String errorMessage = json.optString("msg", "check update error");
                    host.onInitFail(1901011, errorMessage);
                } else {
                    String jsonStr = NeoUtils.decryptFromBase64(result, secret, iv);
                    jsonStr = jsonStr.replaceAll("\r\n|\r|\n", "");
                    JSONObject datas = new JSONObject(jsonStr);
                    int status = datas.getInt("status");
                    try {
                        // topicPage is optional. When it is present, its keys overwrite the host
                        // URLs, and any missing key becomes an empty string through optString. A
                        // malformed topicPage is logged and skipped so that the status check still
                        // continues.
                        final JSONObject topicPage = datas.has("topicPage") ? datas
                                .getJSONObject("topicPage") : null;
                        if (topicPage != null) {
                            host.checkUpdateUrl = topicPage.optString("check_update");
                            host.initUrl = topicPage.optString("init");
                            host.loginUrl = topicPage
                                    .optString("login");
                            host.pendingPackage = topicPage
                                    .optString("open_server");
                        }
                    } catch (final JSONException e) {
                        NeoLog.w("checkUpdate topicPage cannot be converted to JSONObject");
                    }

                    // url is required: if it is missing, getString throws and the JSONException
                    // handler below fails init with 1901002.
                    String url = datas.getString("url");
                    host.showCheckUpdateUrl(new StatusCheckCallback(this, code, status, url));
                }
            } catch (JSONException e) {
                NeoLog.e("checkUpdate", "check version JSONException:", e);
                host.onInitFail(1901002, "checkUpdata JSONException:" + e.getLocalizedMessage());
                LogUploader.reportException(UploadLogConstant.INIT, NeoUrl.getStatusUrl(), e);
            }
        } catch (SocketTimeoutException e) {
            // Timeouts get their own code, 1900001, and the localized poor-network message, and
            // unlike the other failures they are not uploaded.
            NeoLog.e("checkUpdate", "checkUpdata SocketTimeoutException:", e);
            host.onInitFail(1900001,
                    NeoLanguageData.getInstance().getString(
                            "Neo_init_poor_network"));
        } catch (Exception e) {
            NeoLog.e("checkUpdate", "checkUpdata Exception:", e);
            host.onInitFail(1901005, "checkUpdata SocketTimeoutException:" + e.getLocalizedMessage());
            LogUploader.reportException(UploadLogConstant.INIT, NeoUrl.getStatusUrl(), e);
        }

    }
}
