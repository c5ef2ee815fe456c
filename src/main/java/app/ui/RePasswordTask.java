/*
 * Runs a password reset request as a Runnable. It builds a JSON of device, build and form fields
 * and passes it with the configured secret and iv to NeoUtils.getData. It posts the result along
 * with a key made by NeoUtils.getRSA, then parses the reply. On a zero code it closes the progress
 * dialog, may toast the server message, dismisses the form and posts PasswordResetDoneRunnable to
 * the UI thread. Request and parse failures are logged and reported under the LOGIN constant.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 密码重置任务
 */
public final class RePasswordTask implements Runnable {
    public final String code;
    public final String account;
    public final Context context;
    public final BindFormView dialog;
    public final String newPassword;
    public final String confirmPassword;

    public RePasswordTask(BindFormView dialog, Context context, String code, String account, String newPassword, String confirmPassword) {
        this.dialog = dialog;
        this.context = context;
        this.code = code;
        this.account = account;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final void run() {
        try {
            NeoLog.i("rePassWordHttp", "goto rePassWordHttp:", "");
            long timestamp = NeoUtils.getTimes(false);

            HashMap<String, Object> header = new HashMap<>();
            header.put("hashValue", SignatureUtil.getKeyHash(context));
            header.put("md5Value", SignatureUtil.getSignatureMd5(context));
            header.put("opId", NeoData.getInstance().getOpId());
            header.put("gameId", NeoData.getInstance().getGameId());
            header.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            header.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            header.put("timestamp", timestamp);
            header.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            header.put("code", code);
            header.put("account", account);
            header.put("newpwd", newPassword);
            header.put("newpwd1", confirmPassword);
            // Both new passwords and the verification code exist only inside this JSON; the server
            // receives them solely through the getData result below.
            String jSonHeadStr = NeoUtils.getJson(header);
            // 去掉换行符
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // Line breaks are stripped from each output before use, so the values sent carry no
            // embedded newlines.
            String encryptStr = NeoUtils.getData(jSonHeadStr, key, iv);
            encryptStr = encryptStr.replaceAll("\r\n|\r|\n", "");
            // The first argument is iv followed by key, in that order; swapping them changes the
            // value sent.
            String encryptKey = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            encryptKey = encryptKey.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> params = new HashMap<>();
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            // The plain params repeat only the version, opId and gameId fields. The getData result
            // goes both here as "data" and to dataPost as its own argument.
            params.put("data", encryptStr);

            // 发送重置密码请求

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.getRePassWord(), params, encryptStr, encryptKey);
            NeoLog.i("rePassWordHttp", "goto rePassWordHttp result onSuccess!", result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // This local code is the server's result code and shadows the verification-code
                // field for the rest of the block.
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                int type = jsonObject.getInt("type");
                // A non-zero code gets no branch: no toast is shown and the form stays open, and
                // only the progress dialog is closed below.
                if (code == 0) {

                    ProgressUtil.getInstance().closeProgressDialog();

                    // 提示信息
                    if (type == 1) {
                        ToastHelper.toast(context, msg);
                    }
                    // 关闭弹框
                    dialog.dismiss();
                    ThreadUtil.runInUiThread(new PasswordResetDoneRunnable());
                    NeoLog.i("rePassWordHttp result succes !");
                }
            } catch (Exception e) {
                NeoLog.e("rePassWordHttp", "JSONObject error：", e);

                ErrorReporter.report(UploadLogConstant.LOGIN, NeoUrl.getRePassWord(), e);
            }

            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("rePassWordHttp", "HttpResult error：", e);
            ErrorReporter.report(UploadLogConstant.LOGIN, NeoUrl.getRePassWord(), e);
        }
        // This close runs after both catches on every path, so the progress dialog is closed
        // however the request ends.
        ProgressUtil.getInstance().closeProgressDialog();
    }

}
