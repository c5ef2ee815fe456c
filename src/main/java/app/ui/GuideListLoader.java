/*
 * Fetches the guide category list on the thread that runs it. It posts the encoded common
 * parameters plus roleId. On code 0 it decrypts the reply, stores writeGuide in
 * SdkInitializer.switchCount and posts the parsed GuideCategory list to the UI thread through
 * ListCallbackRunnable. A non-zero code calls the callback with null on the current thread. Any
 * exception is only logged, and the callback is not called.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GuideListLoader implements Runnable {
    public final Context context;
    public final Callback3 callback;

    public GuideListLoader(Context context, Callback3 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The shared request parameters come from ResponseFormatter, and the current role id
            // is added to them.
            HashMap map = ResponseFormatter.buildCommonParams(this.context);
            map.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            String secret, iv;
            String json = NeoUtils.getJson(map);
            // Line breaks are stripped from each value so the keys and payloads stay single-line
            // strings.
            secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // iv+secret is encoded with the public key and sent beside the data, and the same
            // secret and iv decrypt the reply later.
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap httpMap = ResponseFormatter.buildDataParams(data);
            JSONObject resultJson = new JSONObject(new HttpResult().dataPost(NeoUrl.getCategoryList(), httpMap, data, rsa));
            String code = String.valueOf(resultJson.getInt("code"));
            // These values are discarded, but a missing "type" or "msg" key throws, which ends in
            // the catch with no callback.
            resultJson.getInt("type");
            resultJson.getString("msg");
            // For a non-zero code the callback gets null.
            if (("0".equals(code) ? 1 : 0) != 0) {
                String decrypted = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getGuideList:" + decrypted);
                JSONObject innerJson = new JSONObject(decrypted);
                try {
                    // A missing or non-integer writeGuide sets switchCount to 0 and does not fail
                    // the load.
                    SdkInitializer.getInstance().switchCount = innerJson.getInt("writeGuide");
                } catch (Exception e) {
                    SdkInitializer.getInstance().switchCount = 0;
                }
                ThreadUtil.runInUiThread(new ListCallbackRunnable(this, GsonHelper.parseList(innerJson.getString("categoryList"), GuideCategory.class)));
                return;
            }
            this.callback.callback(null);
        } catch (SocketTimeoutException exception) {
            NeoLog.e("getGuideList", "getGuideList SocketTimeoutException:", exception);
        } catch (Exception exception2) {
            NeoLog.e("getGuideList", "getGuideList Exception:", exception2);
        }
    }
}
