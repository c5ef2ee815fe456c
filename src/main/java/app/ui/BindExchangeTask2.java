/*
 * Builds and sends a bind-exchange request, then reacts to the server's reply code. The run method
 * collects the saved account and token, the SDK ids, a server and role id, app signature values,
 * the device id and a timestamp into one map. It serializes the map to JSON and encrypts it with
 * the configured key and IV, and it RSA-encrypts the IV and key with the configured public key. It
 * posts the result to the account or phone bind URL, depending on isAccountBind. A code of 0
 * passes this task to ClaimRewardRunnable on the UI thread; other codes show messages, set the
 * presenter's loading value, call the time helper again or trigger a logout check.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.ixsazo.neo_user.data.RoleData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class BindExchangeTask2 implements Runnable {
    public final BindPresenter viewModel;
    public final String pathId;
    public final GameData gameData;
    public final RoleData roleData;
    public final Activity activity;
    public final boolean isAccountBind;

    public BindExchangeTask2(BindPresenter presenter, GameData gameData,
                             RoleData roleData, Activity activity, boolean isAccountBind, String path) {
        this.viewModel = presenter;
        this.gameData = gameData;
        this.roleData = roleData;
        this.activity = activity;
        this.isAccountBind = isAccountBind;
        this.pathId = path;
    }

    @Override
    public void run() {
        try {
            // Returns early only when both the game data and the role data lack a server id; one
            // id is enough to continue.
            if (TextUtils.isEmpty(gameData.getServerId())
                    && TextUtils.isEmpty(roleData.getServerId())) {
                NeoLog.w("model bindExchange gameData getServerId is null");
                return;
            }
            // The saved user info is read twice, once for the account and once for the access
            // token.
            String account = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("account");
            String token = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("accessToken");
            // The same time helper is called again with true when the server answers code 104.
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("account", account);
            map.put("token", token);
            // Only account binds send pathId; phone binds leave it out of the payload.
            if (isAccountBind) {
                map.put("pathId", pathId);
            }
            // Role data wins over game data whenever it is present, so gameData's ids are used
            // only when roleData is null.
            if (roleData != null) {
                map.put("serverId", roleData.getServerId());
                map.put("roleId", roleData.getRoleId());
            } else {
                map.put("serverId", gameData.getServerId());
                map.put("roleId", gameData.getRoleId());
            }
            map.put("hashValue", SignUtil.getKeyHash(activity));
            map.put("md5Value", SignUtil.getSignMd5(activity));
            map.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            map.put("timestamp", times);
            String mapJson = NeoUtils.getJson(map);
            // Line breaks are stripped from the secret, IV, ciphertext and wrapped key so each is
            // sent as a single-line string.
            String neoKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String neoIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(mapJson, neoKey, neoIV).replaceAll("\r\n|\r|\n", "");
            // The IV comes first in the concatenated string that is RSA-encrypted, followed by the
            // key.
            String key = NeoUtils.getRSA(neoIV + neoKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Only opId, gameId and the encrypted blob go in the outer form; every other parameter
            // travels inside data.
            HashMap<String, Object> mapLast = new HashMap<>();
            mapLast.put("opId", NeoData.getInstance().getOpId());
            mapLast.put("gameId", NeoData.getInstance().getGameId());
            mapLast.put("data", data);
            String url = isAccountBind ? NeoUrl.bindExchangeUrl() : NeoUrl.bindExchangePhoneUrl();
            String result = new HttpResult().dataPost(url, mapLast, data, key);
            NeoLog.i("bindExchange", "bindExchangeUrl  result：", result);

            // getInt and getString throw when a field is missing, so the reply needs code, msg and
            // type even on success. A parse failure is reported against the URL that was actually
            // used.
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                int type = jsonObject.getInt("type");
                if (code == 0) {
                    NeoLog.i("bindExchange", "bindExchangeUrl ：", msg);
                    // The task itself is handed over, so ClaimRewardRunnable can read its
                    // presenter, activity and ids.
                    activity.runOnUiThread(new ClaimRewardRunnable(this));
                } else if (code == 139) {
                    ToastHelper.toast(activity, msg);

                    // For code 139 the server message is shown first, and then the presenter's
                    // loading value is set to true.
                    viewModel.loading.setValue(true);
                } else if (code == 104) {
                    // For code 104 the time helper is called with true, and a toast appears only
                    // when type is 1.
                    NeoUtils.getTimes(true);
                    if (type == 1) {
                        ToastHelper.toast(activity, "msg:" + msg);
                    }
                } else if (code == 118) {
                    NeoUtils.showToast(activity, msg, code);
                    // For code 118 the message is shown and LoginManager is asked to check for a
                    // logout.
                    LoginManager.getInstance().checkLogout();
                } else {
                    // Any other non-zero code is shown to the user only when the reply's type is
                    // 1.
                    if (type == 1) {
                        NeoUtils.showToast(activity, msg, code);
                    }
                }
            } catch (Exception e) {
                NeoLog.e("bindExchange", "JSONObject  error：", e);
                if (isAccountBind) {
                    LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindExchangeUrl(), e);
                } else {
                    LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindExchangePhoneUrl(), e);
                }
            }

        } catch (Exception e) {
            // The outer catch logs any failure while reading user info, building the payload or
            // posting it; nothing is shown to the user.
            NeoLog.e("bindExchange", "Exception:", e);
        }
    }
}
