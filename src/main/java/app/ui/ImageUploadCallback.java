/*
 * Handles the HTTP response of a guide image upload. Code 0 means success: the data field is
 * decoded with the stored app key and iv into a JSON array. That array goes, with the request
 * type, context, game id and list, to a GuideWriteTask on a background thread. Any other code, a
 * parse error or a network failure closes the progress dialog; on the success path it stays open.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片上传完成后的回调处理器
 *
 */
public final class ImageUploadCallback implements Callback {

    public final String appKey;

    public final String iv;

    public final Context context;

    public final String gameId;

    public final int requestType;

    public final List list;

    public ImageUploadCallback(String appKey, String iv, Context context, String gameId, int requestType, List list) {
        this.appKey = appKey;
        this.iv = iv;
        this.context = context;
        this.gameId = gameId;
        this.requestType = requestType;
        this.list = list;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        NeoLog.e("uploadGuideImg file  http error! exception:", iOException);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read outside the try, so an IOException here propagates out of onResponse.
        String body = response.body().string();
        NeoLog.d("file 接口返回 :" + body);
        try {
            JSONObject jSONObject = new JSONObject(body);
            int code = jSONObject.getInt("code");
            // msg is read before the code is checked, so a reply without it fails into the catch
            // even when code is 0.
            String msg = jSONObject.getString("msg");
            if (code == 0) {
                // Line breaks are stripped from the decoded text before it is parsed as an array.
                String replaceAll = NeoUtils.decryptFromBase64(jSONObject.getString("data"), this.appKey, this.iv).replaceAll("\r\n|\r|\n", "");
                JSONArray jSONArray = new JSONArray(replaceAll);
                NeoLog.i("uploadGuideImg", "imgArray:", jSONArray.toString());
                Context context = this.context;
                String gameId = this.gameId;
                int requestType = this.requestType;
                List list = this.list;

                NeoLog.i("toWriteGuide", "get category list", "");
                ThreadUtil.runInSubThread(new GuideWriteTask(requestType, context, gameId, list, jSONArray));

                return;
            }
            ProgressUtil.getInstance().closeProgressDialog();
            // For a non-zero code, the server message is shown as the toast.
            ToastHelper.toast(this.context, msg);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressUtil.getInstance().closeProgressDialog();
            NeoLog.e("uploadGuideImg file  http error! exception:", e);
        }
    }
}
