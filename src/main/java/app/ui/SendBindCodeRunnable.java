/*
 * Checks a code for the logged-in user's secure phone and email. The request carries signature
 * hashes, ids, a timestamp, the device id, account, username, access token, phone, email and code.
 * It is encrypted with the configured secret and IV, and the IV plus secret is RSA-encrypted with
 * the public key. On success inside a DelUserWebActivity, it dismisses the dialog and starts
 * account deletion on a background thread. Non-zero codes go to ResponseFormatter; exceptions are
 * logged, and those other than timeouts are also reported under BIND.
 */
package app.ui;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.SuccessCallback;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class SendBindCodeRunnable implements Runnable {
    public final BindDialogView2 owner;
    public final String code;
    public final String phone;
    public final String email;

    /**
     * Parameters come in the order phone, email, code, unlike the field order, so callers must
     * pass phone before email.
     */
    public SendBindCodeRunnable(BindDialogView2 owner, String phone, String email, String code) {
        this.owner = owner;
        this.code = code;
        this.phone = phone;
        this.email = email;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> reqData = new HashMap<>();
            reqData.put("hashValue", SignUtil.getKeyHash(this.owner.activity));
            reqData.put("md5Value", SignUtil.getSignMd5(this.owner.activity));
            reqData.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            reqData.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            reqData.put("timestamp", Long.valueOf(timestamp));
            reqData.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            // If this returns null, the next line throws and the generic catch below logs and
            // reports it.
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            reqData.put("account", userLoginInfo.getAccount());
            reqData.put("username", userLoginInfo.getUserName());
            reqData.put("token", userLoginInfo.getAccessToken());
            reqData.put("securePhone", this.phone);
            reqData.put("secureEmail", this.email);
            // The local code is not declared yet, so this puts the user's entered code from the
            // field.
            reqData.put("code", code);
            String jsonStr = NeoUtils.getJson(reqData);
            String tempKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String tempIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // Line breaks are removed from the key, the IV and each encoded value so none reaches
            // encryption or the request.
            String encryptedData = NeoUtils.getData(jsonStr, tempKey, tempIv).replaceAll("\r\n|\r|\n", "");
            String encryptKeyIv = NeoUtils.getRSA(tempIv + tempKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            postParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            postParams.put("data", encryptedData);
            HttpResult httpResult = new HttpResult();
            String httpResultData = httpResult.dataPost(NeoUrl.delUserCodeVerify(), postParams, encryptedData, encryptKeyIv);
            JSONObject resultObject = new JSONObject(httpResultData);
            // This local shadows the field from here on; it holds the server's result, and only 0
            // counts as success.
            int code = resultObject.getInt("code");
            if (code != 0) {
                ResponseFormatter.handleResponseCode(resultObject, this.owner.activity, new NoOpCallbackOne());
                return;
            }
            NeoLog.i("checkBindCode", "checkBindCode result onSuccess!", "");
            // A success with any other activity type only logs, and the dialog stays open.
            if(this.owner.activity instanceof DelUserWebActivity) {
                this.owner.dismiss();
                DelUserWebActivity webActivity = (DelUserWebActivity) this.owner.activity;
                SingletonHolder2.getInstance();
                int qid = webActivity.qid;
                String remark = webActivity.remark;
                SuccessCallback successCallback = new SuccessCallback(webActivity);
                // Deletion runs through runInSubThread with the activity's qid and remark, and a
                // SuccessCallback bound to that activity.
                ThreadUtil.runInSubThread(new DeleteAccountTask2(webActivity, qid, remark, successCallback));
            }
        } catch (SocketTimeoutException e) {
            // A timeout is only logged; other exceptions are also reported with the verify URL.
            NeoLog.e("sendCode", "sendCode SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("sendCode", "sendCode Exception:", e);
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.delUserCodeVerify(), e);
        }
    }
}
