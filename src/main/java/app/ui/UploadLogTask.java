/*
 * Uploads one file as a multipart form post. A JSON parameter map holds a timestamp, the account
 * when a user is logged in, the device id and a storage path under the game id. It is encrypted
 * with the configured secret and IV, and IV plus secret is RSA-encoded into a sign field. The
 * file, SDK identifiers, sign and data are sent together. The call is queued on the shared
 * HttpHelper client, and the reply goes to S3UploadCallback, which receives this task.
 */
package app.ui;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class UploadLogTask implements Runnable {
    public final String path;
    public final File file;
    /**
     * Not read in run; S3UploadCallback receives the whole task and can reach this field and the
     * callback.
     */
    public final boolean keepCopy;
    public final NeoOKCallBack callback;

    public UploadLogTask(String path, File file, boolean keepCopy, NeoOKCallBack callback) {
        this.path = path;
        this.file = file;
        this.keepCopy = keepCopy;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("timestamp", NeoUtils.getTimes(false));
        paramMap.put("type", 1);
        UserInfo info = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        if (info != null) {
            paramMap.put("account", info.getAccount());
        }

        paramMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        paramMap.put("isSave", 1);
        // The server path is prefixed with android/ and the game id; e.g. game id 12 and path
        // logs/a.txt give android/12/logs/a.txt.
        paramMap.put("path", "android/" + NeoData.getInstance().getGameId() + "/" + path);

        String paramStr = NeoUtils.getJson(paramMap);
        String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
        String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
        String data = NeoUtils.getData(paramStr, secret, iv).replaceAll("\r\n|\r|\n", "");
        String sign;
        try {
            sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            // The upload flag is cleared on this early exit because no request is queued, and no
            // callback is called.
            UploadState.uploading = false;
            return;
        }

        MediaType type = MediaType.parse("multipart/form-data");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        String name = file.getName();
        String fileName = "";
        if (name != null && !name.equals("")) {
            try {
                // The name is URL-encoded as UTF-8. If encoding throws, the file part is sent with
                // an empty file name.
                fileName = URLEncoder.encode(new String(name.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A file-backed OkHttp body reads the file when the request is written, so the file must
        // still exist when the queued call runs.
        RequestBody body = builder.addFormDataPart("files[]", fileName, RequestBody.create(type, file.getAbsoluteFile()))
                .addFormDataPart("gameId", NeoData.getInstance().getGameId())
                .addFormDataPart("opId", NeoData.getInstance().getOpId())
                .addFormDataPart("sdkVersion", NeoData.getInstance().getSdkVersion())
                .addFormDataPart("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion())
                .addFormDataPart("sign", sign)
                .addFormDataPart("data", data)
                .build();

        Request request = new Request.Builder()
                .url(NeoUrl.uploadS3())
                .post(body)
                .build();

        // enqueue returns at once; OkHttp delivers success or failure to S3UploadCallback on its
        // own worker thread.
        HttpHelper.httpClient.newCall(request).enqueue(new S3UploadCallback(this));
    }
}
