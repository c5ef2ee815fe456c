/*
 * Fetches the bindable phone list from the server on a worker thread and stores the parsed result
 * on a shared manager. The request body is common parameters built from the activity, serialized
 * to JSON and encrypted with the configured secret and IV. The IV and secret are also
 * RSA-encrypted with the configured public key and sent with the request. A reply code of 0 has
 * its data field decrypted and handed to ParseMobileListTask on the UI thread, which fills
 * defaultPhone and phoneList. Any other code, a timeout or an exception instead posts the matching
 * callback runnable.
 */
package com.fenlevo.neosdk.module.bind;

import android.app.Activity;
import android.content.Context;

import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.LogUploader;
import app.ui.ResponseFormatter;

import org.json.JSONObject;

public final class MobileListManager {
    /**
     * Lazily created shared instance; the parse task writes its results onto the manager that
     * started the fetch.
     */
    public static MobileListManager instance;
    /**
     * Null until a successful fetch has been parsed on the UI thread; each later success replaces
     * the whole list.
     */
    public ArrayList phoneList = null;
    /**
     * Entry from the reply's "default" field, set just before phoneList.
     */
    public PhoneData defaultPhone;
    public final JSONObject requestJson = new JSONObject();
    public final HashMap paramMap = new HashMap();
    public PhoneData phoneData;

    public MobileListManager() {
        new ArrayList<>();
    }

    /**
     * 单例
     */
    public static MobileListManager getInstance() {
        if (instance == null) {
            instance = new MobileListManager();
        }
        return instance;
    }

    public final void fetchMobileList(final Activity context, final SilentStringCallback callback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                HttpResult mHttpResult = new HttpResult();
                String headParams = NeoUtils.getJson(ResponseFormatter.buildCommonParams(context));
                // Line breaks are stripped from each key, ciphertext and RSA output so each value
                // goes into the request as a single line.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String params = NeoUtils.getData(headParams, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The IV followed by the secret, RSA-encrypted with the configured public key,
                // travels with the request.
                String publicKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                HashMap paras = new HashMap();
                paras.put("opId", NeoData.getInstance().getOpId());
                paras.put("gameId", NeoData.getInstance().getGameId());
                paras.put("data", params);
                paras.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                paras.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                // The encrypted payload goes both in the "data" form field and as its own argument
                // to dataPost, together with the wrapped key.
                String result = mHttpResult.dataPost(NeoUrl.getNewMobileList(), paras, params, publicKey);
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                NeoLog.d("getNewMobileList result:" + result);
                // Only code 0 counts as success; the reply's data field is then decrypted with the
                // same secret and IV used for the request.
                if (code == 0) {
                    NeoLog.d("getNewMobileList", "getNewMobileList result onSuccess!", "");
                    String data = NeoUtils.decryptFromBase64(obj.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.d("getNewMobileList result onSuccess!" + data);
                    // On success the callback itself is not invoked; a non-null callback only
                    // decides whether the parse task is posted, so a null callback leaves
                    // phoneList unchanged.
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new ParseMobileListTask(this, data));
                    }
                } else {
                    NeoLog.d("getNewMobileList result onSuccess! but code !=0" + result);
                    // The shared handler reacts to the nonzero code before the failure runnable is
                    // posted.
                    ResponseFormatter.handleResponseCode(obj, context, new EmptyBindCallback());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new FailCallbackRunnable(callback));
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeouts are caught ahead of the general handler, so they get the timeout
                // runnable and are not passed to LogUploader.
                NeoLog.e("getNewMobileList SocketTimeoutException:");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new TimeoutCallbackRunnable(callback));
                }
            } catch (Exception e) {
                NeoLog.e("getNewMobileList Exception:" + e.getMessage());
                if (callback != null) {
                    ThreadUtil.runInUiThread(new ErrorCallbackRunnable(callback));
                }
                // Any other failure, including a reply without "code" or "data", is also reported
                // under the bind log category with the endpoint URL.
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getNewMobileList(), e);
            }
        });
    }
}
