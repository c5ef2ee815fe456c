/*
 * Worker-thread job that submits an invite code for the logged-in account and current game role.
 * run collects identifying fields and a server timestamp into a map, serializes it to JSON and
 * encrypts it with NeoData's secret and iv. It RSA-wraps iv plus secret with the public key, posts
 * both to the invite URL and parses the JSON reply. Each outcome is handed to the activity's UI
 * thread. Success goes through SuccessRunnable4, a non-zero server code through ErrorNotifyTask,
 * and failures before or around the request through InviteErrorTask with a fixed code.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class InviteAddDataTask implements Runnable {
    public final ActivityHolder owner;
    public final String inviteCode;
    public final InviteCallBack callback;
    public final GameData gameData;

    public InviteAddDataTask(ActivityHolder activityHolder, String str, InviteCallBack inviteCallBack, GameData gameData) {
        this.owner = activityHolder;
        this.inviteCode = str;
        this.callback = inviteCallBack;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        try {
            // If this returns null, the getAccount call below throws and the generic catch reports
            // code 1902019.
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            long times = NeoUtils.getTimes(true);
            // A zero timestamp from NeoUtils.getTimes(true) stops the task before any request and
            // reports code 1900006.
            if (times == 0L) {
                NeoLog.i("reCheckInviterAddData", "reCheck inviterCode########", "");
                this.owner.activity.runOnUiThread(new InviteErrorTask(this.callback, 1900006, "inviterAddData timeStamp error:getTimestamp is null"));
                return;
            }
            // This map is the plaintext that gets encrypted. Only it carries hashValue, md5Value
            // and timestamp.
            HashMap<String, Object> map = new HashMap<>();
            map.put("hashValue", SignUtil.getKeyHash(this.owner.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.owner.activity));
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("account", userLoginInfo.getAccount());
            map.put("inviteCode", this.inviteCode);
            map.put("serverId", this.gameData.getServerId());
            map.put("roleId", this.gameData.getRoleId());
            map.put("timestamp", times);
            // The payload is encrypted with secret and iv; both are sent RSA-encrypted with the public key
            String json = NeoUtils.getJson(map);
            // CRLF, CR and LF breaks are stripped from the secret, the iv, the encrypted data and
            // the RSA result, so none of them carries a line break into the request.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is iv followed directly by secret. For example, iv "ab" and secret
            // "cd" give "abcd".
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // params repeats the identifying fields in plain form next to the encrypted data. The
            // RSA-wrapped key is passed separately to dataPost.
            HashMap params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", userLoginInfo.getAccount());
            params.put("inviteCode", this.inviteCode);
            params.put("serverId", this.gameData.getServerId());
            params.put("roleId", this.gameData.getRoleId());
            params.put("data", data);
            // dataPost returns the reply body as a String, so it blocks until the server answers;
            // run must not be called on the UI thread.
            String result = new HttpResult().dataPost(NeoUrl.getInvCodeUrl(), params, data, encryptedKey);
            NeoLog.i("inviterAddData", "inviterAddData result:", result);
            JSONObject object = new JSONObject(result);
            // getInt and getString throw JSONException when code or msg is missing, and the
            // generic catch turns that into code 1902019.
            int code = object.getInt("code");
            String msg = object.getString("msg");
            // Code 0 is the only success value. Any other code and its msg go on unchanged through
            // ErrorNotifyTask.
            if (code == 0) {
                NeoLog.i("inviterAddData", "inviterAddData result onSuccess!", "");
                this.owner.activity.runOnUiThread(new SuccessRunnable4(this));
                return;
            }
            this.owner.activity.runOnUiThread(new ErrorNotifyTask(this, code, msg));
        } catch (SocketTimeoutException e) {
            NeoLog.e("inviterAddData", "inviterAddData SocketTimeoutException:", e);
            String message = "inviterAddData SocketTimeoutException:" + e.getMessage();
            NeoLog.i("reCheckInviterAddData", "reCheck inviterCode########", "");
            this.owner.activity.runOnUiThread(new InviteErrorTask(this.callback, 1900001, message));
        } catch (Exception e) {
            NeoLog.e("inviterAddData", "inviterAddData Exception:", e);
            String message = "inviterAddData Exception:" + e.getMessage();
            NeoLog.i("reCheckInviterAddData", "reCheck inviterCode########", "");
            this.owner.activity.runOnUiThread(new InviteErrorTask(this.callback, 1902019, message));
            // Only the generic failure path uploads an exception report, tagged
            // UploadLogConstant.GAME with the invite URL.
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.getInvCodeUrl(), e);
        }
    }
}
