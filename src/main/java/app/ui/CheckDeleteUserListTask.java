/*
 * Runs one request, on whatever thread calls run, that asks the server about the delete-user list
 * for the logged-in account. The request fields are serialized to JSON, encrypted with the
 * configured secret and iv, and posted with an RSA-wrapped copy of iv plus secret. A code 0 reply
 * has its data field decrypted with the same secret and iv and passed to the callback. Other codes
 * go to ResponseFormatter.handleResponseCode, and exceptions end the run after logging.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 检查删除用户列表
 */
public final class CheckDeleteUserListTask implements Runnable {
    public final Activity activity;
    public final Callback3 callback;

    public CheckDeleteUserListTask(Activity activity, Callback3 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);

            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", times);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            params.put("account", userInfo.getAccount());
            // loginType is "1" for every type other than "0"; a null type throws here and lands in
            // the generic catch below, which logs and reports it.
            if (userInfo.getType().equals("0"))
            {
                params.put("loginType", "0");
            } else {

                params.put("loginType", "1");
            }
            String getData = NeoUtils.getJson(params);
            String opId = NeoData.getInstance().getOpId();
            String gameId = NeoData.getInstance().getGameId();
            // CR and LF are stripped from the key material, the ciphertext and the RSA block so
            // each goes out as one line; the same cleaned secret and iv later decrypt the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(getData, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey());
            rsa = rsa.replaceAll("\r\n|\r|\n", "");
            // Only opId, gameId and the encrypted data go in the form map; account and the other
            // fields travel inside the ciphertext.
            HashMap<String, Object> descmap = new HashMap<>();
            descmap.put("opId", opId);
            descmap.put("gameId", gameId);
            descmap.put("data", data);

            HttpResult http = new HttpResult();
            String result = http.dataPost(NeoUrl.checkDelUserList(), descmap, data, rsa);

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {

                NeoLog.i("checkDeleteUserList","getDelectUserList result onSuccess!","");
                String stringDencrypt = jsonObject.getString("data");
                String stringDecryptResult = NeoUtils.decryptFromBase64(stringDencrypt, secret, iv);
                stringDecryptResult = stringDecryptResult.replaceAll("\r\n|\r|\n", "");

                // A null callback is allowed, and the decrypted result is then only logged.
                if (callback != null) {
                    callback.callback(stringDecryptResult);
                }
                NeoLog.i("checkDeleteUserList","getDelectUserList result onSuccess!",stringDecryptResult);
            } else {

                ResponseFormatter.handleResponseCode(jsonObject, activity, new EmptyCallback7());
            }
        } catch (SocketTimeoutException e) {

            NeoLog.e("checkDeleteUserList","checkDeleteUserList SocketTimeoutException:",e);
        } catch (Exception e) {

            NeoLog.e("checkDeleteUserList","checkDeleteUserList Exception:",e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.checkDelUserList(), e);
        }
    }
}
