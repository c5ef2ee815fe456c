/*
 * Sends a set-password request for an account and applies the result. run builds a map with the
 * app signature values, ids, versions, a timestamp, the device id, the account, the token and both
 * password entries. It encrypts the map with the configured secret and iv plus an RSA-wrapped iv
 * and secret, and posts it. On code 0 it sets the stored user's setPassword flag to false, may
 * toast the message, dismisses the dialog and posts okCallback to the UI thread. The progress
 * dialog is closed on every path.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class SetPasswordTask implements Runnable {
    public final ForgotPasswordDialog dialog;
    public final Context context;
    public final String account;
    public final String token;
    /**
     * newPassword and confirmPassword are sent unchanged as newPwd and newPwd1; nothing here
     * compares them.
     */
    public final String newPassword;
    public final String confirmPassword;

    public SetPasswordTask(ForgotPasswordDialog forgotPasswordDialog, Context context, String account, String token, String newPassword, String confirmPassword) {
        this.dialog = forgotPasswordDialog;
        this.context = context;
        this.account = account;
        this.token = token;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final void run() {
        try {
            NeoLog.i("setPassWordHttp", "goto setPassWordHttp:", "");
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(this.context));
            params.put("md5Value", SignUtil.getSignMd5(this.context));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("timestamp", Long.valueOf(times));
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            params.put("account", this.account);
            params.put("token", this.token);
            params.put("newPwd", this.newPassword);
            params.put("newPwd1", this.confirmPassword);
            GameData gameData = NeoManager.getInstance().getGameData();
            // serverId and roleId are sent only when game data exists and both values are
            // non-empty; otherwise neither is sent.
            if (gameData != null && !TextUtils.isEmpty(gameData.getServerId()) && !TextUtils.isEmpty(gameData.getRoleId())) {
                params.put("serverId", gameData.getServerId());
                params.put("roleId", gameData.getRoleId());
            }
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String doEncryptData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer map also carries the account in plain form next to the encrypted data.
            HashMap hashMap = new HashMap();
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            hashMap.put("opId", NeoData.getInstance().getOpId());
            hashMap.put("gameId", NeoData.getInstance().getGameId());
            hashMap.put("account", this.account);
            hashMap.put("data", doEncryptData);
            String dataPost = new HttpResult().dataPost(NeoUrl.getSetPassWord(), hashMap, doEncryptData, rsa);
            NeoLog.i("setPassWordHttp", "goto setPassWordHttp result:", dataPost);
            try {
                JSONObject jsonObject = new JSONObject(dataPost);
                int code = jsonObject.getInt("code");
                String string = jsonObject.getString("msg");
                // type is read before code is checked. A reply without type therefore throws into
                // the inner catch even when code is 0, and no success steps run.
                int type = jsonObject.getInt("type");
                if (code == 0) {
                    ProgressUtil.getInstance().closeProgressDialog();
                    UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
                    userLoginInfo.setSetPassword(false);
                    // The updated flag is persisted by saving the whole user info back.
                    LoginManager.getInstance().saveUserInfo(this.context, userLoginInfo);
                    // Only a type of 1 shows the server message, both here and on failure.
                    if (type == 1) {
                        ToastHelper.toast(this.context, string);
                    }
                    this.dialog.dismiss();
                    NeoOKCallBack neoOKCallBack = this.dialog.okCallback;
                    if (neoOKCallBack != null) {
                        // The callback redraws the screen, so it runs on the UI thread.
                        ThreadUtil.runInUiThread(neoOKCallBack::onOk);
                    }
                    NeoLog.i("setPassWordHttp result succes !");
                } else if (type == 1) {
                    // The context is cast to Activity; a non-Activity context throws and ends in
                    // the inner catch.
                    NeoUtils.showToast((Activity) this.context, string, code);
                }
            } catch (Exception e) {
                NeoLog.e("setPassWordHttp", "JSONObject error：", e);
                LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getSetPassWord(), e);
            }
            // Closing is repeated after the inner block and again after the outer one, so it
            // happens whether parsing failed, the post failed or nothing failed. On success it
            // runs three times.
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            // Failures while building, encrypting or posting land here and are uploaded under the
            // LOGIN category.
            NeoLog.e("setPassWordHttp", "HttpResult error：", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getSetPassWord(), e);
        }
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
