/*
 * Reports the player's current server and role to the addMyServers endpoint and may then schedule
 * a VipLevelTask. It builds a JSON map from SDK config, signing values, account, game data, ext
 * and device id, and transforms it with the configured secret and IV. IV plus secret goes through
 * NeoUtils.getRSA with the public key. Both outputs are posted together with plain identifying
 * fields. Code 0 hands the callback to the ConfigHolder's connectServerSucess. Socket timeouts are
 * only logged; other exceptions are logged and reported.
 */
package app.ui;

import android.os.Handler;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class LevelUpTask implements Runnable {

    public final ConfigHolder manager;
    public final GameData gameData;
    public final String ext;
    public final ServersCallBack callBack;
    public final String mode;

    public LevelUpTask(ConfigHolder manager, GameData gameData, 
            String ext, ServersCallBack callBack, String mode) {
        this.manager = manager;
        this.gameData = gameData;
        this.ext = ext;
        this.callBack = callBack;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            // userInfo and gameData must be non-null; otherwise the NullPointerException lands in
            // the generic catch and is reported.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(manager.activity);
            long timestamp = NeoUtils.getTimes(false);

            // A timestamp of 0 ends the run before any request, with no callback and no
            // scheduling.
            if (timestamp == 0L) {
                return;
            }

            HashMap<String, Object> dataMap = new HashMap();
            dataMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            dataMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            dataMap.put("hashValue", SignUtil.getKeyHash(manager.activity));
            dataMap.put("md5Value", SignUtil.getSignMd5(manager.activity));
            dataMap.put("account", userInfo.getAccount());
            // There is no empty-string fallback here: a null server id, role id or role name goes
            // into both maps as null.
            dataMap.put("serverId", gameData.getServerId());
            dataMap.put("roleId", gameData.getRoleId());
            dataMap.put("ext", ext);
            dataMap.put("roleName", gameData.getRoleName());
            dataMap.put("deviceId", NeoUtils.getDEVICE_ID(manager.activity));
            dataMap.put("timestamp", Long.valueOf(timestamp));

            String jsonData = NeoUtils.getJson(dataMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String encryptedData = NeoUtils.getData(jsonData, secret, iv)
                    .replaceAll("\r\n|\r|\n", "");

            String rsaEncrypted = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");

            // Unlike the inner payload, the outer form repeats account, server, role name and
            // device id in plain form.
            HashMap<String, Object> params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", userInfo.getAccount());
            params.put("serverId", gameData.getServerId());
            params.put("roleId", gameData.getRoleId());
            params.put("roleName", gameData.getRoleName());
            params.put("deviceId", NeoUtils.getDEVICE_ID(manager.activity));
            params.put("data", encryptedData);

            String response = new HttpResult().dataPost(NeoUrl.addMyServers(), params, encryptedData,
                    rsaEncrypted);

            NeoLog.i("levelUpHttp", "levelUpHttp result:", response);

            JSONObject jsonResponse = new JSONObject(response);
            int code = jsonResponse.getInt("code");
            int type = jsonResponse.getInt("type");
            String msg = jsonResponse.getString("msg");

            // Only code 0 reaches the callback; code 104 calls getTimes with true, and any other
            // code does nothing before the mode check.
            if (code == 0) {
                manager.connectServerSucess(callBack);
            } else if (code == 104) {
                NeoUtils.getTimes(true);
            }

            // When mode matches returnText, a VipLevelTask is scheduled 60000 ms (one minute)
            // later, whatever the response code.
            if (mode.equals(SdkInitializer.getInstance().returnText)) {
                // A Handler made without a Looper binds to the current thread's looper; on a
                // thread without one it throws, which the generic catch reports.
                Handler handler = new Handler();
                Runnable runnable = new VipLevelTask();
                handler.postDelayed(runnable, 60000L);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("levelUpHttp", "levelUpHttp SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("levelUpHttp", "levelUpHttp Exception:", e);
            LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.addMyServers(), e);
        }
    }
}
