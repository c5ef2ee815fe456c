/*
 * Uploads a list of image files as one multipart POST, run as a Runnable. The common params plus a
 * timestamp and the SDK versions become JSON, which is encrypted with the given secret and iv and
 * sent as the data field. The sign field is iv+secret encrypted with the configured public key,
 * and the same sign builds the request headers. The result reaches the supplied callback either
 * directly on a signing failure or from the enqueued call.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ImageUploadTask implements Runnable {

    public final String secret;
    public final String iv;
    public final List<File> images;
    public final Callback callback;
    public final Context context;
    
    public ImageUploadTask(Context context, String secret, String iv, ArrayList<File> images, ImageUploadCallback callback) {
        this.context = context;
        this.secret = secret;
        this.iv = iv;
        this.images = images;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Map<String, Object> params = ResponseFormatter.buildCommonParams(context);
        params.put("timestamp", NeoUtils.getTimes(false));
        params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
        params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

        // Line breaks are stripped so the encrypted text goes as a single-line form value.
        String encryptedData = NeoUtils.getData(NeoUtils.getJson(params), secret, iv).replaceAll("\r\n|\r|\n","");
        // Stays null if signing throws. The callback then gets a failure and nothing is sent.
        String sign = null;

        try {
            String dataToSign = iv + secret;
            sign = NeoUtils.getRSA(dataToSign, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n","");
        } catch (Exception e) {
            e.printStackTrace();
            // A request is built but never executed, only so onFailure has a Call to receive.
            callback.onFailure(HttpHelper.httpClient.newCall(new Request.Builder().url(NeoUrl.uploadImages()).build()),
                    new IOException("Signing failed", e));
            return;
        }
        MultipartBody.Builder requestMultiBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestMultiBody.addFormDataPart("gameId", String.valueOf(NeoData.getInstance().getGameId()));
        requestMultiBody.addFormDataPart("opId", String.valueOf(NeoData.getInstance().getOpId()));
        requestMultiBody.addFormDataPart("sdkVersion",  NeoData.getInstance().getSdkVersion());
        requestMultiBody.addFormDataPart("sdkResourceVersion", String.valueOf(NeoData.getInstance().getSdkResourceVersion()));
        requestMultiBody.addFormDataPart("sign", sign);
        requestMultiBody.addFormDataPart("data", encryptedData);

        // Each file becomes its own images[] part named after the file; an empty list sends only
        // the fixed fields.
        for (File bytesImage : images) {
            requestMultiBody.addFormDataPart("images[]", bytesImage.getName(),
                    RequestBody.create(bytesImage, MediaType.parse("image/*")));
        }
        RequestBody requestData = requestMultiBody.build();

        Request request = new Request.Builder()
                .url(NeoUrl.uploadImages())
                .headers(HttpHelper.buildSignedHeaders(sign))
                .post(requestData)
                .build();
        
        // enqueue returns at once, and the response or error reaches the callback on OkHttp's
        // thread.
        Call call = HttpHelper.httpClient.newCall(request);
        call.enqueue(callback);
    }
}
