/*
 * Fetches the sensitive-word settings from the server and refreshes the local word files when they
 * change. The request carries the app's key hash, signing-certificate MD5, SDK versions and a
 * timestamp as JSON encrypted with the stored secret and iv, plus an RSA sign of iv+secret. On a
 * code 0 reply the data field is decrypted, a non-empty replaceWords is stored on the owner, and
 * each returned MD5 key is compared with the local one passed in. A differing key starts a
 * download of its file into the slan folder, and any change schedules ShieldReinitRunnable five
 * seconds later.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ShieldRequestTask implements Runnable {

    public final ShieldManagerBase owner;
    public final Activity activity;
    public final String localMd5Key;
    public final String localCommonMd5Key;
    
    public ShieldRequestTask(ShieldManagerBase owner, Activity activity, String localMd5Key, String localCommonMd5Key) {
        this.owner = owner;
        this.activity = activity;
        this.localMd5Key = localMd5Key;
        this.localCommonMd5Key = localCommonMd5Key;
    }

    @Override
    public final void run() {
        try {
            //获取一次初始化时间戳
            long times = NeoUtils.getTimes(false);
            Map<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", (NeoData.getInstance().getSdkResourceVersion()));
            params.put("opId", (NeoData.getInstance().getOpId()));
            params.put("gameId", (NeoData.getInstance().getGameId()));
            params.put("timestamp", (times));
            
            String paramsJsonStr = NeoUtils.getJson(params);
            // Secret and iv are stripped of line breaks once here, and the same cleaned values
            // encrypt the request and decrypt the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n","");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n","");

            String encryptedData = NeoUtils.getData(paramsJsonStr, secret, iv).replaceAll("\r\n|\r|\n","");
            String dataToSign = iv + secret;
            String rsaSign = NeoUtils.getRSA(dataToSign, NeoData.getInstance().getPublicKey());

            rsaSign = rsaSign.replaceAll("\r\n|\r|\n","");
            Map<String, Object> paramsPost = new HashMap<>();
            paramsPost.put("opId",  NeoData.getInstance().getOpId());
            paramsPost.put("gameId",  NeoData.getInstance().getGameId());
            paramsPost.put("sdkVersion",  NeoData.getInstance().getSdkVersion());
            paramsPost.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsPost.put("data", encryptedData);

            String SensitiveUrl = NeoUrl.getSensitiveUrl();
            String result = new HttpResult().dataPost(SensitiveUrl, paramsPost, encryptedData, rsaSign);
            NeoLog.i("shieldHttp", "shieldHttp result:", result);
            JSONObject responseJson = new JSONObject(result);
            // getInt and getString throw when a field is missing, which lands in the outer catch
            // and is reported as an exception.
            int code = responseJson.getInt("code");
            String msg = responseJson.getString("msg");
            int type = responseJson.getInt("type");
            if (code == 0) {
                NeoLog.i("shieldHttp", "shieldHttp result onSuccess!", "");
                String dataa = responseJson.getString("data");
                String dataaa = NeoUtils.decryptFromBase64(dataa, secret, iv);
                dataaa = dataaa.replaceAll("\r\n|\r|\n","");
                NeoLog.i("shieldHttp","shieldHttp data info:",dataaa);

                try {
                    JSONObject dataaJSON = new JSONObject(dataaa);

                    //获取日志敏感词汇
                    try {
                        if(dataaJSON.has("replaceWords") && !TextUtils.isEmpty(dataaJSON.getString("replaceWords"))){
                            // This is read in its own try, so a bad replaceWords value does not
                            // stop the MD5 check below.
                            owner.mask = dataaJSON.getString("replaceWords");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing md5Key, cdnUrl, commonMd5Key or commonCdnUrl throws here, which
                    // skips all downloads and the reinit.
                    String md5Key = dataaJSON.getString("md5Key");
                    String cdnUrl = dataaJSON.getString("cdnUrl");

                    String commonMd5Key = dataaJSON.getString("commonMd5Key");
                    String commonCdnUrl = dataaJSON.getString("commonCdnUrl");

                    // An empty key from the server ends the task with no download and no reinit,
                    // even if the other key changed.
                    if (TextUtils.isEmpty(md5Key) || TextUtils.isEmpty(commonMd5Key)) {
                        NeoLog.i("shieldHttp", "shieldHttp all md5 is null !!!","");
                        return;
                    }
                    NeoLog.i("shieldHttp", "ShieldMangerMd5 md5Key:" + md5Key + "\n commonMd5Key:" + commonMd5Key, "");
                    NeoLog.i("shieldHttp", "ShieldMangerMd5 local md5Key:" + localMd5Key + "\n commonMd5Key:" + localCommonMd5Key, "");
                    NeoLog.i("shieldHttp","shieldHttp data commonCdnUrl:",commonCdnUrl);
                    //判断md5值是否相同
                    boolean reInit = false;
                    // A null local key always counts as changed: local a1 against server a1 gives
                    // false, while local null against a1 gives true.
                    if (localMd5Key == null || !localMd5Key.equals(md5Key)) {
                        reInit = true;
                    }
                    boolean reInitCommon = false;
                    if (localCommonMd5Key == null || !localCommonMd5Key.equals(commonMd5Key)) {
                        reInitCommon = true;
                    }
                    
                    // A changed key with an empty URL downloads nothing but still leads to the
                    // reinit below.
                    if (reInit && !TextUtils.isEmpty(cdnUrl)) {
                        ResourceDownloader downloader;
                        // The instance is created under the class lock, so tasks running at the
                        // same time share one downloader.
                        synchronized (ResourceDownloader.class) {
                            if (ResourceDownloader.instance == null) {
                                ResourceDownloader.instance = new ResourceDownloader();
                            }
                            downloader = ResourceDownloader.instance;
                        }
                        downloader.downloadFile(cdnUrl, NeoManager.SD_CARD_PATH +"slan/", "languageSensitive.txt");
                    }
                    if (reInitCommon && !TextUtils.isEmpty(commonCdnUrl)) {
                        ResourceDownloader downloader = ResourceDownloader.getInstance();
                        downloader.downloadFile(commonCdnUrl, NeoManager.SD_CARD_PATH +"slan/", "commonSensitive.txt");
                    }
                    if (reInit || reInitCommon) {
                        // Posted with a fixed 5000 ms delay, and it receives this task, including
                        // its local keys.
                        ThreadUtil.runPostDelayed(new ShieldReinitRunnable(this), 5000L);
                    }
                } catch (Exception e) {
                    NeoLog.e("shieldHttp", "shieldHttp dataSign Exception:", e);
                    LogUploader.reportException(UploadLogConstant.GAME,NeoUrl.getSensitiveFilterUrl(),e);
                }

            }
        } catch (SocketTimeoutException t) {
            // Timeouts are only logged locally, while every other failure is also sent through
            // LogUploader.reportException, tagged with the sensitive filter URL.
            NeoLog.e("shieldHttp", "shieldHttp SocketTimeoutException:", t);
        } catch (Exception e) {
            NeoLog.e("shieldHttp", "shieldHttp Exception:", e);

            LogUploader.reportException(UploadLogConstant.GAME,NeoUrl.getSensitiveFilterUrl(),e);

        }
    }
}
