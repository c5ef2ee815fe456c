/*
 * Requests a code image URL from the encrypted refresh endpoint, downloads that image and posts a
 * CodeImageSetter to the UI thread to display it. The request body is the common parameters' JSON
 * encrypted with the secret and IV, along with iv plus secret RSA-encrypted under the public key.
 * A nonzero code, an empty URL or a null bitmap ends the task with nothing shown. Exceptions are
 * logged and reported under ACCOUNT.
 */
package com.fenlevo.neosdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import app.ui.LogUploader;
import app.ui.ResponseFormatter;

import org.json.JSONObject;

/**
 * 请求 codeUrl 并在主线程显示其图片
 */
public final class RefreshCodeTask implements Runnable {
    public final Context context;
    public final boolean forced;

    public RefreshCodeTask(Context context, boolean forced) {
        this.context = context;
        this.forced = forced;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> params = ResponseFormatter.buildCommonParams(context);
            String paramsJson = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(paramsJson, secret, iv).replaceAll("\r\n|\r|\n", "");
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, String> payload = ResponseFormatter.buildDataParams(encryptedData);

            String response = new HttpResult().dataPost(NeoUrl.refreshCodeEncrypt(), payload, encryptedData, encryptedKey);

            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            String msg = json.getString("msg");

            // Any nonzero code returns here; msg is read but not logged.
            if (code != 0) {
                return;
            }

            String codeUrl = json.getJSONObject("data").getString("codeUrl");
            NeoLog.i("refreshCode", "codeUrl:", codeUrl);
            if (TextUtils.isEmpty(codeUrl)) {
                return;
            }

            // Only the finished bitmap goes to runInUiThread, because Android views may only be
            // changed on the main thread.
            Bitmap bitmap = NeoUtils.getImage(codeUrl);
            if (bitmap != null) {
                ThreadUtil.runInUiThread(new CodeImageSetter(this, bitmap));
            }
        } catch (Exception e) {
            NeoLog.e(e.getLocalizedMessage());
            LogUploader.reportException(UploadLogConstant.ACCOUNT, NeoUrl.refreshCodeEncrypt(), e);
        }
    }
}
