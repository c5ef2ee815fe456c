/*
 * Sends a tag request for the current push id to the server, on whichever thread runs it. It
 * gathers signing values, ids, the account and the type and tagId given at construction into a map
 * and turns the map into JSON. That JSON is passed to NeoUtils.getData with the secret and iv, and
 * the result is posted together with getRSA of iv followed by secret. A response code of 0 is
 * logged, and a response type of 1 shows the server's msg as a toast. Timeouts are only logged;
 * any other exception is logged and reported through LogUploader.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class FirebaseTagTask implements Runnable {
    public final Activity activity;
    public final int type;
    public final int tagId;

    public FirebaseTagTask(Activity activity, int type, int tagId) {
        this.activity = activity;
        this.type = type;
        this.tagId = tagId;
    }

    @Override
    public final void run() {
        try {
            final long times = NeoUtils.getTimes(false);
            final HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", times);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            // A null user info throws on the next line; the exception lands in the general catch
            // and is reported.
            final UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            params.put("account", userInfo.getAccount());
            params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            params.put("firebaseId", PushNotifier.getInstance().getPushId());
            params.put("type", type);
            params.put("tagId", tagId);

            final String content = NeoUtils.getJson(params);

            // Line breaks are stripped from each value, so the strings concatenated and posted
            // below contain no CR or LF characters.
            final String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            final String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            final String data = NeoUtils.getData(content, secret, iv).replaceAll("\r\n|\r|\n", "");
            final String RSADATA = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer map repeats opId, gameId, account and serverId in plain form alongside the
            // encoded data.
            final HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("account", userInfo.getAccount());
            map.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            map.put("data", data);
            final String result = new HttpResult().dataPost(NeoUrl.firebaseTag(), map, data, RSADATA);
            JSONObject json = new JSONObject(result);
            // getInt throws when code or type is missing or not numeric, and that exception is
            // reported like any other failure.
            int code = json.getInt("code");
            // This local type, read from the response, hides the type field for the rest of the
            // block.
            int type = json.getInt("type");
            if (code == 0) {
                NeoLog.i("firebaseTag", "set firebase tage result onSuccess!", "");
            }
            // Checked independently of code, so the msg toast can also appear for a successful
            // response; getString throws if msg is missing.
            if (type == 1) {
                String msg = json.getString("msg");
                ToastHelper.toast(NeoManager.getInstance().getContext(),msg);
            }

        } catch (SocketTimeoutException e) {
            NeoLog.e("firebaseTag", "delAccount SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("firebaseTag", "delAccount Exception:", e);
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.firebaseTag(), e);
        }
    }
}
