/*
 * Fetches the ad product list. It encrypts the common request parameters with the configured
 * secret and IV, passes the IV-plus-key string through NeoUtils.getRSA with the public key, posts
 * the request synchronously and parses the JSON reply. On code 0 it decrypts the data field with
 * the same key and IV and hands the text to AdProductSuccessTask on the UI thread. Any other code
 * ends the run with no further action, and network and parse errors are logged under
 * getIAAProductList.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.AdProductLCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class IaaProductListTask implements Runnable {

    public final AdProductLCallBack callback;

    public IaaProductListTask(AdProductLCallBack adProductLCallBack) {
        this.callback = adProductLCallBack;
    }


    @Override
    public final void run() {
        try {
            Activity mContext = NeoManager.getInstance().getContext();
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(mContext);
            String data = NeoUtils.getJson(ResponseFormatter.buildCommonParams(mContext));
            // Line breaks of every style are stripped from the key, the IV and each encoded value,
            // so none of them reach the cipher calls or the request.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            data = NeoUtils.getData(data, key, iv).replaceAll("\r\n|\r|\n", "");
            // The IV comes first and the key second. The same key and IV later decrypt the reply,
            // so both must stay the values used here.
            String iv_key = iv + key;
            String signature = NeoUtils.getRSA(iv_key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, String> params = ResponseFormatter.buildDataParams(data);

            if (userInfo != null) {
                params.put("account", userInfo.getAccount());
            }

            // postSync waits for the response, so running this task on the UI thread would block
            // that thread.
            String upload = HttpHelper.postSync(NeoUrl.iaaProductList(), params, data, signature);
            NeoLog.i("getIAAProductList", "getIAAProductList result:", upload);
            JSONObject object = new JSONObject(upload);
            int code = object.getInt("code");
            String info = object.getString("msg");
            if (code == 0) {
                // Decryption and UI dispatch failures are only printed, not logged as request errors
                try {
                    String response = object.getString("data");
                    String EncryptNoteStr1 = NeoUtils.decryptFromBase64(response, key, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("getIAAProductList" + EncryptNoteStr1);
                    ThreadUtil.runInUiThread(new AdProductSuccessTask(IaaProductListTask.this, EncryptNoteStr1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getIAAProductList", "getIAAProductList SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("getIAAProductList", "getIAAProductList Exception:", e);
        }
    }

}
