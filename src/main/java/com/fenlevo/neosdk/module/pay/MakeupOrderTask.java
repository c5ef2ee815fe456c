/*
 * Requests the makeup order list by encrypting and signing the common parameters the same way as
 * other pay requests and posting them synchronously. On code 0 it decrypts the data field into a
 * JSON array. Each element is passed as JSON text to PayManager's consume callback.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashMap;

import app.ui.ResponseFormatter;
import app.ui.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MakeupOrderTask implements Runnable {
    public final Activity activity;

    public MakeupOrderTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The parameters are built from the NeoManager context rather than the stored
            // activity; the activity is only used for the toast.
            String data = NeoUtils.getJson(ResponseFormatter.buildCommonParams(NeoManager.getInstance().getContext()));
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String postData = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");

            // 用公钥 RSA 加密 iv + secret
            String rsasign = iv + secret;
            String publicKey = NeoData.getInstance().getPublicKey();
            String postSign = NeoUtils.getRSA(rsasign, publicKey).replaceAll("\r\n|\r|\n", "");

            HashMap params = ResponseFormatter.buildDataParams(postData);

            String result = HttpHelper.postSync(NeoUrl.makeupOrderList(), params, postData, postSign);
            JSONObject resultObj = new JSONObject(result);

            // 提取关键字段
            int dataCode = resultObj.getInt("code");
            String msg = resultObj.getString("msg");
            // Any non-zero code just logs and returns, so nothing is toasted or consumed.
            if (dataCode != 0) {
                NeoLog.d("pay makeupOrderList code:" + dataCode + ", msg：" + msg);
                return;
            }
            // 获取加密数据
            String data2 = resultObj.getString("data");

            //参数解密
            String decryptedJson = NeoUtils.decryptFromBase64(data2, secret, iv).replaceAll("\r\n|\r|\n", "");

            // 提示结果
            ToastHelper.toast(activity,msg);

            // Parsing happens after the toast, so a malformed decrypted payload still shows msg
            // but consumes nothing.
            JSONArray jsonArray = new JSONArray(decryptedJson);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                    // This throws when an element lacks orderId, which ends the loop in the catch
                    // and skips the remaining elements; earlier elements have already been
                    // consumed.
                    jsonObject.getString("orderId");
                    PayManager.getInstance().getConsumeCallBack().onClientConsume(jsonObject.toString());
                }
            }
        } catch (Exception mE) {
            NeoLog.e("pay", "makeupOrderList:", mE);
        }
    }
}
