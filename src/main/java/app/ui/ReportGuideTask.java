/*
 * Sends guide feedback to the reportGuide endpoint on whatever thread runs it. The guide, reason
 * and extra text are added to the common parameters along with the current server and role IDs.
 * The result is serialized, encrypted and posted, and the outcome reaches the callback as "0" for
 * success or null for any failure.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上报引导反馈
 * 提交guideId、reasonId、附加信息及当前区服和角色到服务器
 */
public final class ReportGuideTask implements Runnable {
    public final Context context;
    public final String guideId;
    public final String reasonId;
    public final String additionalInfo;
    public final Callback3 callback;

    public ReportGuideTask(Context context, String guideId, String reasonId, String additionalInfo, StringCallback2 callback) {
        this.context = context;
        this.guideId = guideId;
        this.reasonId = reasonId;
        this.additionalInfo = additionalInfo;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            // Starts from the shared request fields built from the context; the puts below replace
            // any common entry that has the same key.
            HashMap params = ResponseFormatter.buildCommonParams(context);

            params.put("guideId",        guideId);
            params.put("reasonId",       reasonId);
            params.put("additionalInfo", additionalInfo);
            params.put("serverId",       NeoManager.getInstance().getGameData().getServerId());
            params.put("roleId",         NeoManager.getInstance().getGameData().getRoleId());

            String data = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, the IV, the ciphertext and the key
            // envelope, and the RSA input is the IV followed by the secret, in that order.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap bodyParams = ResponseFormatter.buildDataParams(encryptedData);
            String response = new HttpResult().dataPost(NeoUrl.reportGuide(), bodyParams, encryptedData, rsa);
            JSONObject jsonObj = new JSONObject(response);
            int code    = jsonObj.getInt("code");
            // type and msg are read only to require them: getInt and getString throw when either
            // is missing, so such a response ends in a null callback.
            jsonObj.getInt("type");
            jsonObj.getString("msg");
            if (code == 0) {
                callback.callback("0");
            } else {
                callback.callback(null);
            }

        } catch (SocketTimeoutException ste) {
            // A timeout and any other exception both end in callback(null); the two branches
            // differ only in whether the log comes before or after the callback.
            NeoLog.e("getReportsReason", "SocketTimeoutException:", ste);
            callback.callback(null);
        } catch (Exception e) {
            callback.callback(null);
            NeoLog.e("getReportsReason", "Exception:", e);
        }
    }
}
