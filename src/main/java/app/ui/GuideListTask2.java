/*
 * Fetches one page of guide entries when run on a background thread. It builds the common request
 * fields plus category, page, page size and search text, encodes them with the configured secret
 * and IV, posts the envelope and decodes the data field of a code-0 reply. The outcome goes to the
 * callback: the decoded JSONObject on success, or null on a non-zero code, a timeout or any other
 * exception.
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

public final class GuideListTask2 implements Runnable {
    public final Callback3 callback;
    public final int categoryId;
    public final Context context;
    public final int page;
    public final String search;

    public GuideListTask2(Context context, int i, int page, String search, UiCallbackAdapter callback) {
        this.context = context;
        this.categoryId = i;
        this.page = page;
        this.search = search;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HashMap commonParams = ResponseFormatter.buildCommonParams(this.context);
            commonParams.put("categoryId", this.categoryId);
            commonParams.put("page", this.page);
            // Page size is always sent as the string "10", while categoryId and page go in as
            // integers.
            commonParams.put("pageSize", "10");
            commonParams.put("search", this.search);
            String stringBuilder = NeoUtils.getJson(commonParams);
            // Line breaks are stripped from the secret, the IV and every encoded value so that
            // each travels as a single-line string.
            String replaceAll = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String replaceAll2 = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String replaceAll3 = NeoUtils.getData(stringBuilder, replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
            // The IV followed by the secret is passed through NeoUtils.getRSA with the public key
            // and posted with the payload. The same secret and IV later decode the reply's data.
            String replaceAll4 = NeoUtils.getRSA(replaceAll2 + replaceAll, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The map is replaced, so only the buildDataParams envelope holding the encoded
            // payload is posted, not the plain fields.
            commonParams = ResponseFormatter.buildDataParams(replaceAll3);
            JSONObject jSONObject = new JSONObject(new HttpResult().dataPost(NeoUrl.getGuideList(), commonParams, replaceAll3, replaceAll4));
            int i = jSONObject.getInt("code");
            // type and msg are read only for their presence: a reply missing either throws, which
            // ends in callback(null).
            jSONObject.getInt("type");
            jSONObject.getString("msg");
            if (i == 0) {
                JSONObject jSONObject2 = new JSONObject(NeoUtils.decryptFromBase64(jSONObject.getString("data"), replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", ""));
                this.callback.callback(jSONObject2);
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
