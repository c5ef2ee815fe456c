/*
 * Background SDK initialization. It first starts the bind-code lookup on a separate thread, then
 * fetches a fresh timestamp. Next it builds an init payload from config, signing hashes, version
 * data and the manager's fields. The payload is encrypted with the configured secret and IV, those
 * two are RSA-wrapped with the public key, and the request is posted asynchronously. Failures
 * before the post go to the manager's onInitFail with their own error code.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.bind.BindCodeTask;
import com.fenlevo.neosdk.module.bind.MobileListManager;

import java.util.HashMap;

public final class InitTask implements Runnable {
    public final SdkInitializer manager;

    public InitTask(SdkInitializer manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            // A failing bind code check must not stop the init request
            try {
                NeoLog.i("call BindCodeManager：");
                MobileListManager bindManager = MobileListManager.getInstance();
                Activity activity = this.manager.activity;
                // The lookup runs on its own thread, so the init request below does not wait for
                // it.
                ThreadUtil.runInSubThread(new BindCodeTask(bindManager, activity));
            } catch (Exception e) {
                e.printStackTrace();
                NeoLog.e("BindCodeManager Exception：", e);
            }

            long times = NeoUtils.getTimes(true);
            // A zero from getTimes(true) counts as no timestamp, and init stops here with 1901001.
            if (times == 0L) {
                this.manager.onInitFail(1901001, "init timeStamp error:getTimestamp is null");
                return;
            }

            HashMap map = new HashMap();
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("hashValue", SignUtil.getKeyHash(this.manager.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.manager.activity));
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            // The manager's breakText, googlePcMode and static retryCount fill gameVersion, isTest
            // and unityVersion. They go both in the encrypted payload and in the outer parameters.
            map.put("gameVersion", this.manager.breakText);
            map.put("isTest", this.manager.googlePcMode);
            map.put("unityVersion", SdkInitializer.retryCount);
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.manager.activity));
            map.put("timestamp", times);
            String json = NeoUtils.getJson(map);
            // Line breaks are removed from the secret, IV, ciphertext and wrapped key before use.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            // sdk_version_time and newSDKResourceVersion appear only in the clear parameters, not
            // in the encrypted payload.
            params.put("sdk_version_time", NeoData.getInstance().getSdkVersionTime());
            params.put("newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
            params.put("unityVersion", SdkInitializer.retryCount);
            params.put("gameVersion", this.manager.breakText);
            params.put("isTest", this.manager.googlePcMode);
            params.put("data", data);
            // This call returns once the request is queued, and ParamsCallback handles the reply
            // with the secret, IV, key and data. Only failures up to this point reach the catch
            // below.
            HttpHelper.postAsync(NeoUrl.initUrl(), params, key, new ParamsCallback(this, secret, iv, key, data));
        } catch (Exception e) {
            NeoLog.e("init", "init Exception:", e);
            // These failures use code 1901002 and are also uploaded as an INIT exception report.
            this.manager.onInitFail(1901002, "init Exception:" + e.getMessage());
            LogUploader.reportException(UploadLogConstant.INIT, NeoUrl.initUrl(), e);
        }
    }
}
