/*
 * Requests the current account's VIP state as a background Runnable. The request JSON, with
 * key-hash and MD5 signature values, IDs, the optional server and role, a timestamp and SDK
 * versions, is encrypted with the shared secret and IV. The IV plus secret is sealed with the
 * public key and posted to the VIP URL. On code 0 the decrypted payload becomes checker.token and
 * its flags fill the checker's fields, which can start ContactTask. Results and errors reach
 * checker.callback through activity.runOnUiThread, and only when that callback is set.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class VipLevelFetcher implements Runnable {
    public final Activity activity;
    public final VipLevelChecker checker;
    public final GameData gameData;

    public VipLevelFetcher(Activity activity, GameData gameData, VipLevelChecker checker) {
        this.checker = checker;
        this.gameData = gameData;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            NeoLog.d("getVIPLevel", "getVIPLevel ThreadUtil", "");
            String account = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("account");
            // A missing or empty saved account only logs and returns, with no callback at all.
            if (TextUtils.isEmpty(account)) {
                NeoLog.w("getVIPLevel account is null");
                return;
            }
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> stringObjectHashMap = new HashMap();
            stringObjectHashMap.put("hashValue", SignUtil.getKeyHash(NeoManager.getInstance().getContext()));
            stringObjectHashMap.put("md5Value", SignUtil.getSignMd5(NeoManager.getInstance().getContext()));
            stringObjectHashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            stringObjectHashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            stringObjectHashMap.put("account", account);
            // A null gameData or an empty server or role ID is sent as an empty string, so both
            // keys are always present.
            if (this.gameData == null || TextUtils.isEmpty(this.gameData.getServerId())) {
                stringObjectHashMap.put("serverId", "");
            } else {
                stringObjectHashMap.put("serverId", this.gameData.getServerId());
            }
            if (this.gameData == null || TextUtils.isEmpty(this.gameData.getRoleId())) {
                stringObjectHashMap.put("roleId", "");
            } else {
                stringObjectHashMap.put("roleId", this.gameData.getRoleId());
            }
            stringObjectHashMap.put("timestamp", Long.valueOf(times));
            stringObjectHashMap.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            stringObjectHashMap.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            String dataJsonstr = NeoUtils.getJson(stringObjectHashMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(dataJsonstr, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key envelope is built as in other encrypted requests: the IV followed by the
            // secret, sealed with the public key.
            String access = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            params.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            // The outer parameters repeat the IDs and versions in plain form beside the encrypted
            // "data" value.
            params.put("data", data);
            String postMsg = new HttpResult().dataPost(NeoUrl.getVipUrl(), params, data, access);
            NeoLog.i("getVIPLevel", " getVIPLevel reuslt:" + postMsg, "");
            JSONObject object = new JSONObject(postMsg);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            // A non-zero code sends the code and message to the UI thread and stops, so the
            // checker's token and flags keep their old values.
            if (code != 0) {
                if (this.checker.callback != null) {
                    this.activity.runOnUiThread(new ErrorNotifyRunnable(this, code, msg));
                    return;
                }
                return;
            }
            String infoData = object.getString("data");
            // The token is written before the success task is posted, so that task can read it.
            // The VIP flags are parsed afterwards, so they may not be set yet when it runs.
            this.checker.token = NeoUtils.decryptFromBase64(infoData, secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("getVIPLevel", "getVIPLevel  info：" + this.checker.token, "");
            if (this.checker.callback != null) {
                this.activity.runOnUiThread(new SuccessNotifyTask2(this));
            }
            // If the token is not valid JSON or lacks a key, the parse failure is only logged.
            // Fields assigned before the failing key keep their new values, and the rest keep
            // their old ones.
            try {
                JSONObject vipObject = new JSONObject(this.checker.token);
                this.checker.vipLevel = vipObject.getInt("isVip");
                this.checker.vipStatus = vipObject.getInt("isContactWay");
                this.checker.vipType = vipObject.getInt("isQuestionnaire");
            } catch (Exception e) {
                NeoLog.i("getVIPLevel", "getVIPLevel Json Exception：", e.getLocalizedMessage());
            }
            // ContactTask starts only when vipLevel is 1 and vipStatus is 0. For example, isVip 1
            // with isContactWay 1 only logs.
            if (this.checker.vipLevel != 1 || this.checker.vipStatus != 0) {
                NeoLog.i("getVIPLevel", "getVIPLevel to getContact nothing!", "");
            } else {
                ThreadUtil.runInSubThread(new ContactTask(this.checker, this.gameData));
            }
        } catch (SocketTimeoutException e) {
            if (this.checker.callback != null) {
                this.activity.runOnUiThread(new VipLevelErrorTask(this, e));
            }
        } catch (Exception e) {
            if (this.checker.callback != null) {
                this.activity.runOnUiThread(new VipLevelErrorTask2(this, e));
            }
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getVipUrl(), e);
            e.printStackTrace();
        }
    }
}
