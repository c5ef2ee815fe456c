/*
 * Fetches the inviter list for the logged-in account on the running thread and reports back on the
 * activity's UI thread. It builds a map of signing values, ids, account, server, role and
 * timestamp and turns it into JSON. getData converts that JSON with the stored secret and iv, and
 * getRSA of iv plus secret is passed to dataPost as a second value. A reply with code 0 yields the
 * decoded data string; any other code or an exception yields an error with a code and message.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 异步获取邀请人列表
 *
 */
public final class InviterListRunnable implements Runnable {

    public final ActivityHolder owner;
    public final GameData gameData;
    public final InvitePeopleCallBack callback;

    public InviterListRunnable(ActivityHolder activityHolder, GameData gameData, InvitePeopleCallBack invitePeopleCallBack) {
        this.owner = activityHolder;
        this.gameData = gameData;
        this.callback = invitePeopleCallBack;
    }

    @Override
    public final void run() {
        try {
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            long times = NeoUtils.getTimes(true);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("hashValue", SignUtil.getKeyHash(this.owner.activity));
            hashMap.put("md5Value", SignUtil.getSignMd5(this.owner.activity));
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("account", userLoginInfo.getAccount());
            hashMap.put("serverId", this.gameData.getServerId());
            hashMap.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            hashMap.put("timestamp", times);
            String json = NeoUtils.getJson(hashMap);

            // Line breaks are removed from every key and converted value so each goes out as one
            // line of text.
            String replaceAll = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String replaceAll2 = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String replaceAll3 = NeoUtils.getData(json, replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
            // The iv comes first and the secret second in the string given to getRSA.
            String replaceAll4 = NeoUtils.getRSA(replaceAll2 + replaceAll, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap2.put("account", userLoginInfo.getAccount());
            hashMap2.put("serverId", this.gameData.getServerId());
            // The outer map repeats the plain ids and account beside the converted payload.
            hashMap2.put("data", replaceAll3);

            String dataPost = new HttpResult().dataPost(NeoUrl.getInvListUrl(), hashMap2, replaceAll3, replaceAll4);
            NeoLog.i("inviterList", "inviterList result:", dataPost);

            JSONObject jSONObject = new JSONObject(dataPost);
            int i = jSONObject.getInt("code");
            String string = jSONObject.getString("msg");
            if (i == 0) {
                NeoLog.i("inviterList", "inviterList result onSuccess!", "");
                String string2 = jSONObject.getString("data");
                // Data of three characters or fewer is treated as empty and passed on as an empty
                // string without decoding.
                if (string2.length() > 3) {
                    string2 = NeoUtils.decryptFromBase64(string2, replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
                } else {
                    NeoLog.i("inviterList", "inviterList result onSuccess   data is null !", "");
                    string2 = "";
                }

                this.owner.activity.runOnUiThread(new SuccessCallbackRunner(this, string2));

            } else {
                // For example, code 5 with msg denied gives "inviterList error code:5 ,
                // msgdenied".
                String message = "inviterList error code:" + i + " , msg" + string;
                NeoLog.i("inviterList", "reCheck inviterList########", "");
                this.owner.activity.runOnUiThread(new ErrorCallbackRunnable3(this.callback, i, message));

            }


        } catch (SocketTimeoutException e) {
            // Timeouts get their own code, 1900001; Java requires this narrower catch to come
            // before the Exception catch.
            NeoLog.e("inviterList", "inviterList SocketTimeoutException:", e);
            String message = "inviterList SocketTimeoutException:" + e.getMessage();
            NeoLog.i("inviterList", "reCheck inviterList########", "");
            this.owner.activity.runOnUiThread(new ErrorCallbackRunnable3(this.callback, 1900001, message));

        } catch (Exception e) {
            // Every other failure reports code 1902020 and is also uploaded. A null login info,
            // for instance, fails at getAccount and ends here.
            NeoLog.e("inviterList", "inviterList Exception:", e);
            String message = "inviterList Exception:" + e.getMessage();
            NeoLog.i("inviterList", "reCheck inviterList########", "");
            this.owner.activity.runOnUiThread(new ErrorCallbackRunnable3(this.callback, 1902020, message));
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.getInvListUrl(), e);

        }
    }

}
