/*
 * Fetches one page of guides. It builds the common parameters plus type, page, a fixed page size
 * of "10" and the search text, encrypts the JSON with the configured secret and IV, and RSA-wraps
 * the key material for the post. The callback receives the decrypted data object when the response
 * code is 0, and null otherwise, including on timeouts and parse errors.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GuideListTask implements Runnable {
    public final Context context;
    public final int type;
    public final int page;
    public final String search;
    public final Callback3 callback;

    public GuideListTask(Context context, int type, int page, String search, Callback3 callback) {
        this.context = context;
        this.type = type;
        this.page = page;
        this.search = search;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> param = ResponseFormatter.buildCommonParams(this.context);
            param.put("type", this.type);
            param.put("page", this.page);
            param.put("pageSize", "10");
            param.put("search", this.search);
            String json = NeoUtils.getJson(param);
            // Line breaks are stripped from each encoded value, so the body, the key and the
            // decrypted reply each travel as a single line.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key sent with the request is the IV placed before the secret, encrypted with the
            // configured RSA public key.
            String tripleKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            String res = new HttpResult().dataPost(NeoUrl.getLikeCollect(), ResponseFormatter.buildDataParams(data), data, tripleKey);
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // type and msg are read only to require that they exist. A missing field throws
            // JSONException, which reaches the general catch and gives the callback null.
            object.getInt("type");
            object.getString("msg");
            if (code == 0) {
                JSONObject data2 = new JSONObject(NeoUtils.decryptFromBase64(object.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", ""));
                this.callback.callback(data2);
                return;
            }
            this.callback.callback(null);
        } catch (SocketTimeoutException e) {
            NeoLog.e("getGuideList", "SocketTimeoutException:", e);
            this.callback.callback(null);
        } catch (Exception e) {
            this.callback.callback(null);
            NeoLog.e("getGuideList", "Exception:", e);
        }
    }
}
