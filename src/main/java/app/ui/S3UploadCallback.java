/*
 * Handles the reply to an UploadLogTask file upload. A code 0 JSON reply yields the first pic_url,
 * which is saved to one of two preference slots; the local file is then deleted and the task's
 * callback notified.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp callback for a file upload. UploadState.uploading is cleared on each handled outcome so
 * another upload may start.
 */
public final class S3UploadCallback implements Callback {
    public final UploadLogTask owner;

    public S3UploadCallback(UploadLogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UploadState.uploading = false;
        NeoLog.d("upload s3 time failed ");
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so the text is kept for both logging and parsing.
        String s3Response = response.body().string();
        NeoLog.d("upload s3 time :" + s3Response);
        try {
            JSONObject jsonObject = new JSONObject(s3Response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObject1.getJSONArray("pic_url");
                // Only the first URL is used; an empty array throws and lands in the catch,
                // leaving the file in place.
                String result = jsonArray.getString(0);
                // keepCopy decides the slot: true saves the URL as the S3 file path, false saves
                // it as the game file URL.
                if (owner.keepCopy) {
                    NeoPreferencesUtils.saveS3FilePath(result);
                } else {
                    NeoPreferencesUtils.saveGameFileUrl(result);
                }
                // The file is deleted only after a code 0 reply was parsed; any other code is
                // logged and the file is kept.
                owner.file.delete();

                if(owner.keepCopy){
                    String userAgent = HttpHelper.userAgent;
                }

                NeoOKCallBack callBack = owner.callback;
                if (callBack != null) {
                    callBack.onOk();
                }
            } else {
                NeoLog.i("postFileToS3 file  http error! code=" + code);
            }
            UploadState.uploading = false;
        } catch (Exception e) {
            e.printStackTrace();
            UploadState.uploading = false;
            NeoLog.e("postFileToS3 file  http error! exception:", e);
        }
    }
}
