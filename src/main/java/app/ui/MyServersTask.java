/*
 * Fetches the current account's server list and reports the outcome through a ServersCallBack. It
 * reads the logged-in user, gets a timestamp, builds a parameter map and encrypts it into data
 * with the stored secret and iv. It then posts the data, with a sign from iv plus secret and the
 * public key, to the my-server URL. A code 0 reply is decrypted and passed to
 * manager.onMyServersListSuccess. Each failure path, including a missing timestamp and exceptions,
 * posts a ServersFailTask to the manager's activity UI thread and records its code with
 * logOnClick.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class MyServersTask implements Runnable {
    public final ConfigHolder manager;
    public final String columns;
    public final ServersCallBack callback;

    public MyServersTask(ServersCallBack callback, ConfigHolder manager,
            String columns) {
        this.manager = manager;
        this.columns = columns;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(manager.activity);
            long times = NeoUtils.getTimes(false);
            // The request is abandoned and reported as 1900006 before any network call.
            if (times == 0) {// Did not get the timestamp
                String msg = "getMyServerHttp timeStamp error:getTimestamp is null";
                NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg);
                manager.activity.runOnUiThread(new ServersFailTask(callback, 1900006, msg));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1900006);
                return;
            }
            // params holds the full payload, including timestamp and the two SignUtil values, and
            // is sent only inside the encrypted data. nvps repeats opId, gameId, account and
            // columns in plain form.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignUtil.getKeyHash(manager.activity));
            params.put("md5Value", SignUtil.getSignMd5(manager.activity));
            // A null UserInfo would throw here and fall into the generic catch as 1902016.
            params.put("account", user.getAccount());
            params.put("columns", columns);
            params.put("timestamp", times);
            String json = NeoUtils.getJson(params);
            String aes = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, aes, iv).replaceAll("\r\n|\r|\n", "");
            // The key is iv followed by secret, and getRSA with the public key turns it into
            // baseSign, which dataPost sends along with data.
            String key = iv + aes;
            String publicKeyString = NeoData.getInstance().getPublicKey();
            String baseSign = NeoUtils.getRSA(key, publicKeyString).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> nvps = new HashMap<String, Object>();
            nvps.put("opId", NeoData.getInstance().getOpId());
            nvps.put("gameId", NeoData.getInstance().getGameId());
            nvps.put("account", user.getAccount());
            nvps.put("columns", columns);
            nvps.put("data", data);

            String result = new HttpResult().dataPost(NeoUrl.myServer(),
                    nvps, data, baseSign);
            NeoLog.i("getMyServerHttp", "getMyServerHttp result:", result);
            JSONObject json2 = new JSONObject(result);
            int code = json2.getInt("code");
            // type is read only for its check: a reply lacking type, code or msg throws
            // JSONException and goes to the generic failure path with 1902016.
            json2.getInt("type");
            String msg = json2.getString("msg");

            if (code == 0) {
                String data2 = json2.getString("data");
                // The reply is decrypted with the same secret and iv used for the request.
                String result2 = NeoUtils.decryptFromBase64(data2, aes, iv).replaceAll("\r\n|\r|\n", "");
                manager.onMyServersListSuccess(result2, callback);
                // Returning here skips the logOnClick below, so only failures are recorded there.
                return;
            } else if (code == 101) {
                // Codes 101 and 104 prefix the server message with the code; other codes pass the
                // server message unchanged.
                String msg1 = "getMyServerHttp error code:" + code + " , msg" + msg;
                NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg1);
                manager.activity.runOnUiThread(new ServersFailTask(callback, code, msg1));
            } else if (code == 104) {
                // For 104, getTimes(true) is called before failing; the request itself is not
                // retried here.
                NeoUtils.getTimes(true);
                String msg1 = "getMyServerHttp error code:" + code + " , msg" + msg;
                NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg1);
                manager.activity.runOnUiThread(new ServersFailTask(callback, code, msg1));
            } else {
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg);
                manager.activity.runOnUiThread(new ServersFailTask(callback, code, msg));
            }
            // Reached for every nonzero code; for example, a 101 reply logs 101.
            NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
        } catch (SocketTimeoutException e) {
            // Timeouts map to 1900001 and are not uploaded. Other exceptions use 1902016 and are
            // also reported through LogUploader.
            NeoLog.e("getMyServerHttp", "getMyServerHttp SocketTimeoutException:", e);
            String msg = "getMyServerHttp SocketTimeoutException:" + e.getMessage();
            NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
            NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg);
            manager.activity.runOnUiThread(new ServersFailTask(callback, 1900001, msg));
            NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1900001);
        } catch (Exception e) {
            NeoLog.e("getMyServerHttp", "getMyServerHttp Exception:", e);
            String msg = "getMyServerHttp Exception:" + e.getMessage();
            NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
            NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg);
            manager.activity.runOnUiThread(new ServersFailTask(callback, 1902016, msg));
            NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1902016);
            LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.myServer(), e);
        }
    }

}
