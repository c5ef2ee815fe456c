/*
 * Worker task that turns a list of GuideContent blocks into a guide post and uploads it. HEADER
 * blocks set the title. TEXT blocks go into the body as they are. IMG blocks with a local path
 * take URL and thumbnail from imageInfos, one entry per local image in order. The body is
 * serialized with Gson, merged with common params, category, title, server and role ids and an
 * optional guideId, then encrypted and posted to the write-guide URL. Success passes the server
 * message to ProgressDismissRunnable on the UI thread; every other outcome closes the progress
 * dialog directly.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuideWriteTask implements Runnable {

    /**
     * GuideContent blocks in display order; their type decides how each is handled.
     */
    public final List contents;
    /**
     * JSON strings, each holding "img" and "imgThumb" keys, matched by position to the local
     * images in contents.
     */
    public final JSONArray imageInfos;
    public final Context context;
    public final int categoryId;
    /**
     * Sent as guideId only when non-empty.
     */
    public final String guideId;

    public GuideWriteTask(int categoryId, Context context, String guideId, List contents, JSONArray imageInfos) {
        this.contents = contents;
        this.imageInfos = imageInfos;
        this.context = context;
        this.categoryId = categoryId;
        this.guideId = guideId;
    }

    @Override
    public final void run() {
        try {
            ArrayList lst = new ArrayList();
            String title = null;
            // Index of the next unused imageInfos entry. Only local images advance it.
            int idx = 0;

            int index;
            for (index = 0; index < this.contents.size(); ++index) {
                GuideContent content = (GuideContent) this.contents.get(index);
                // A later HEADER overwrites an earlier one, and headers never enter the body.
                // Blocks of any other type are dropped.
                if (content.getType().equals("HEADER")) {
                    title = content.getContent();
                } else if (content.getType().equals("TEXT")) {
                    lst.add(content);
                } else if (content.getType().equals("IMG")) {
                    // Local images are replaced by their uploaded URLs, in order
                    if (this.imageInfos != null && this.imageInfos.length() > idx) {
                        // Images already starting with http: or https: are kept and use no entry.
                        // Example: [local a, http b, local c] with two entries gives a←entry 0, b
                        // unchanged, c←entry 1.
                        if (!content.getContent().startsWith("https:") && !content.getContent().startsWith("http:")) {
                            String imageInfo = this.imageInfos.getString(idx);

                            // If an entry fails to parse, the image is dropped from the body and
                            // idx still moves on, so the next local image uses the next entry.
                            try {
                                JSONObject imageObject = new JSONObject(imageInfo);
                                String image = imageObject.getString("img");
                                String thumb = imageObject.getString("imgThumb");
                                content.setContent(image);
                                content.setThumb(thumb);
                                lst.add(content);
                            } catch (JSONException e) {
                                NeoLog.d("e:" + e.getLocalizedMessage());
                            }
                            ++idx;
                        } else {
                            lst.add(content);
                        }
                    } else {
                        // With no imageInfos, or once all entries are used, a local image stays in
                        // the body with its original path.
                        lst.add(content);
                    }
                }
            }
            String contentJson = new Gson().toJson(lst);
            // The post is rejected only when there is no title and the body is empty; either one
            // alone is enough to send.
            if (TextUtils.isEmpty(title) && lst.isEmpty()) {
                ToastHelper.toast(this.context, "error");
                NeoLog.d("title or content are null ?");
                ProgressUtil.getInstance().closeProgressDialog();
            } else {
                HashMap params = ResponseFormatter.buildCommonParams(this.context);
                params.put("categoryId", this.categoryId);
                params.put("content", contentJson);
                params.put("title", title);
                params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
                if (!TextUtils.isEmpty(this.guideId)) {
                    params.put("guideId", this.guideId);
                }

                String json = NeoUtils.getJson(params);
                // Line breaks are removed from the secret, the IV, the encrypted body and the RSA
                // output so each is sent as one line.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The string iv followed by secret is encrypted with the configured public key and
                // sent next to the encrypted body.
                String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap postParams = ResponseFormatter.buildDataParams(data);
                String result = (new HttpResult()).dataPost(NeoUrl.writeGuide(), postParams, data, rsa);
                JSONObject jsonObject = new JSONObject(result);
                int rspCode = jsonObject.getInt("code");
                // The value is discarded, but a missing "type" key throws JSONException, which
                // lands in the generic catch and closes the progress dialog.
                jsonObject.getInt("type");
                String msg = jsonObject.getString("msg");
                if (rspCode == 0) {
                    ThreadUtil.runInUiThread(new ProgressDismissRunnable(msg));
                } else {
                    ProgressUtil.getInstance().closeProgressDialog();
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getGuideList", "getGuideList SocketTimeoutException:", e);
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("getGuideList", "getGuideList Exception:", e);
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
