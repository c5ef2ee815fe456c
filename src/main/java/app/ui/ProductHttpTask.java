/*
 * Runnable that requests the product list from the server. It builds a JSON payload, encrypts it
 * with the configured secret and IV, RSA-encodes IV plus secret with the public key, posts both,
 * and parses the reply. A code of 0 decrypts the data and passes it, with the silent flag,
 * straight to PaymentManager.handleProductList. Other codes and all exceptions become a
 * ProductFailRunnable posted to the UI thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ProductHttpTask implements Runnable {
    public final PaymentManager manager;
    /**
     * Forwarded unchanged to handleProductList; this task does not read it otherwise.
     */
    public final boolean silent;

    public ProductHttpTask(PaymentManager manager, boolean silent) {
        this.manager = manager;
        this.silent = silent;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(true);

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("opId", NeoData.getInstance().getOpId());
            hashMap.put("gameId", NeoData.getInstance().getGameId());
            hashMap.put("hashValue", SignUtil.getKeyHash(manager.activity));
            hashMap.put("md5Value", SignUtil.getSignMd5(manager.activity));
            hashMap.put("timestamp", times);
            String jsonContent = NeoUtils.getJson(hashMap);
            // Every CRLF, CR or LF is removed so the key, IV and encoded strings carry no line
            // breaks into the cipher calls or the request.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataEn = NeoUtils.getData(jsonContent, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the secret, in that order.
            String signEn = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            // The plain JSON is not added here; only its encrypted form goes in the data field,
            // with opId and gameId in clear.
            params.put("data", dataEn);

            HttpResult httpResult = new HttpResult();
            // dataPost also receives dataEn and signEn as separate arguments; how they are placed
            // in the request is up to HttpResult.
            String result = httpResult.dataPost(NeoUrl.getProduct(), params, dataEn, signEn);
            NeoLog.i("productHttp", "productHttp result:", result);
            JSONObject obj = new JSONObject(result);
            // getInt and getString throw if the key is missing, which lands in the generic catch
            // as code 1903011.
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 0) {
                // The reply is decrypted with the same secret and IV as the request, and
                // handleProductList runs on this task's thread rather than being posted like the
                // failure paths.
                String dataDe = NeoUtils.decryptFromBase64(obj.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                manager.handleProductList(dataDe, silent);
            } else if (code == 101) {
                // For 101 and 104 the message embeds the code; e.g. code 101 with msg "x" gives
                // "productHttp error code:101 , msgx".
                ThreadUtil.runInUiThread(new ProductFailRunnable(manager, code,
                        "productHttp error code:" + code + " , msg" + msg));
            } else if (code == 104) {
                // refresh the server time offset before reporting the failure
                NeoUtils.getTimes(true);
                ThreadUtil.runInUiThread(new ProductFailRunnable(manager, code,
                        "productHttp error code:" + code + " , msg" + msg));
            } else {
                // Any other non-zero code passes the raw server msg and also shows it as a toast.
                ThreadUtil.runInUiThread(new ProductFailRunnable(manager, code, msg));
                ToastHelper.toast(manager.activity, msg);
            }
        } catch (SocketTimeoutException e) {
            // A timeout gets code 1900001, separate from the 1903011 used for every other
            // exception.
            NeoLog.e("productHttp", "productHttp SocketTimeoutException:", e);
            ThreadUtil.runInUiThread(new ProductFailRunnable(manager, 1900001,
                    "productHttp SocketTimeoutException:" + e.getMessage()));
        } catch (Exception e) {
            NeoLog.e("productHttp", "productHttp Exception:", e);
            ThreadUtil.runInUiThread(new ProductFailRunnable(manager, 1903011,
                    "productHttp Exception:" + e.getMessage()));
            // Only this generic path uploads an exception report; timeouts are just logged.
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.getProduct(), e);
        }
    }
}
