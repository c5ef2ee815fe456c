/*
 * A background job that claims a bind reward for the current game role. It reads account and token
 * from saved user info and builds a JSON payload with identity, role, signatures and timestamp. It
 * encrypts that payload with secret and iv, wraps iv+secret with the public key, and posts to the
 * path-id or phone endpoint depending on usePathId. Success hands off to ClaimRewardRunnable2 on
 * the UI thread; error codes lead to toasts, a getTimes(true) call, dismissal of the callback
 * dialog or a logout check.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class BindExchangeTask implements Runnable {
    public final Activity activity;
    public final GameData gameData;
    public final BindClaimDialog callback;
    public final boolean usePathId;
    public final String pathId;

    public BindExchangeTask(BindClaimDialog callback, GameData gameData, Activity activity, boolean usePathId, String pathId) {
        this.callback = callback;
        this.gameData = gameData;
        this.activity = activity;
        this.usePathId = usePathId;
        this.pathId = pathId;
    }

    @Override
    public final void run() {
        try {
            // Without a server id no request is made; the task logs and returns without any toast.
            if (TextUtils.isEmpty(this.gameData.getServerId())) {
                NeoLog.w("bindExchange gameData getServerId is null");
                return;
            }
            String account = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("account");
            String accessToken = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("accessToken");
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap();
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("account", account);
            map.put("token", accessToken);
            // pathId enters the payload only when usePathId is true, the same case that selects
            // bindExchangeUrl below.
            if (this.usePathId) {
                map.put("pathId", this.pathId);
            }
            map.put("serverId", this.gameData.getServerId());
            map.put("roleId", this.gameData.getRoleId());

            map.put("hashValue", SignUtil.getKeyHash(this.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.activity));
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            map.put("timestamp", Long.valueOf(times));
            String mapToJsonStr = NeoUtils.getJson(map);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(mapToJsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Only opId, gameId and the encrypted data go in the form fields; account, token and
            // role exist only inside data.
            HashMap<String, Object> map2 = new HashMap();
            map2.put("opId", NeoData.getInstance().getOpId());
            map2.put("gameId", NeoData.getInstance().getGameId());
            map2.put("data", data);
            // True picks bindExchangeUrl and false picks bindExchangePhoneUrl; the outer catch
            // recomputes the same choice so errors are reported against the matching URL.
            String url = this.usePathId ? NeoUrl.bindExchangeUrl() : NeoUrl.bindExchangePhoneUrl();
            String dataPost = new HttpResult().dataPost(url, map2, data, rsa);
            NeoLog.i("bindExchange", "bindExchangeUrl  result：", dataPost);
            // Parsing failures here are reported with the chosen url; anything thrown before the
            // post reaches the outer handler.
            try {
                JSONObject jsonObject = new JSONObject(dataPost);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                int type = jsonObject.getInt("type");
                // Code 0 posts the reward step to the UI thread, and 139 toasts and closes the
                // dialog. 104 calls getTimes(true) and toasts when type is 1, and 118 toasts and
                // checks logout; other codes toast only when type is 1.
                if (code == 0) {
                    NeoLog.i("bindExchange", "bindExchangeUrl ：", msg);
                    this.activity.runOnUiThread(new ClaimRewardRunnable2(this));
                } else if (code == 139) {
                    NeoUtils.showToast(this.activity, msg, code);
                    this.callback.dismiss();
                } else if (code == 104) {
                    NeoUtils.getTimes(true);
                    if (type == 1) {
                        NeoUtils.showToast(this.activity, msg, code);
                    }
                } else if (code == 118) {
                    NeoUtils.showToast(this.activity, msg, code);
                    LoginManager.getInstance().checkLogout();
                } else if (type == 1) {
                    NeoUtils.showToast(this.activity, msg, code);
                }
            } catch (Exception e) {
                NeoLog.e("bindExchange", "JSONObject  error：", e);
                LogUploader.reportException(UploadLogConstant.GAME, url, e);
            }
        } catch (Exception e) {
            NeoLog.e("bindExchange", "Exception:", e);
            LogUploader.reportException(UploadLogConstant.GAME, this.usePathId ? NeoUrl.bindExchangeUrl() : NeoUrl.bindExchangePhoneUrl(), e);
        }
    }
}
