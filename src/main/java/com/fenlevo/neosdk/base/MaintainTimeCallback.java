/*
 * Handles the encrypted maintenance-status reply for MaintainTimeTask. On a success flag with code
 * 0, it decrypts the data field with the request's key and IV and stores status and maintain_time
 * in SdkInitializer's initData. It then passes both values to the task's IntLongCallBack. Nonzero
 * codes, parse or decrypt failures and non-success flags are only logged or reported, so the
 * IntLongCallBack is not called in those cases.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.log.UploadLogConstant;

import app.ui.LogUploader;
import app.ui.SdkInitializer;

import org.json.JSONObject;

/**
 * 维护时间查询回调
 */
public final class MaintainTimeCallback implements LVCallback {
    public final MaintainTimeTask requestTask;
    public final String key;
    public final String iv;
    public final String sign;
    public final String encryptedData;

    public MaintainTimeCallback(MaintainTimeTask requestTask, String key, String iv, String sign, String encryptedData) {
        this.requestTask = requestTask;
        this.key = key;
        this.iv = iv;
        this.sign = sign;
        this.encryptedData = encryptedData;
    }

    @Override
    public final boolean call(Object... args) {
        // args[0] is the success flag, with 1 meaning the reply arrived; args[1] then holds the
        // response body, or error text otherwise.
        if (Integer.valueOf(args[0].toString()) == 1) {
            try {
                JSONObject json = new JSONObject(args[1].toString());
                int code = json.getInt("code");
                String data = json.getString("data");
                String msg = json.getString("msg");

                // Decryption runs before the code check, so a reply that cannot be decrypted goes
                // to the catch block even when the code is nonzero.
                String decrypted = NeoUtils.decryptFromBase64(data, key, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getMaintainTime", "getMaintainTime HttpResult：" + decrypted, "");

                if (code != 0) {
                    LogUploader.logApiWarning(NeoUrl.initUrl(), sign, data, json.toString());
                    NeoLog.i("getMaintainTime", "HttpResult error  code：" + code + " msg:" + msg, "");
                } else {
                    JSONObject resultJson = new JSONObject(decrypted);
                    // The inner try keeps a failed store into initData from blocking the callback,
                    // though missing keys would throw again on the next line.
                    try {
                        SdkInitializer.getInstance().initData.put("status", resultJson.getInt("status"));
                        SdkInitializer.getInstance().initData.put("maintain_time", resultJson.getLong("maintain_time"));
                    } catch (Exception ignored) {
                        // ignore
                    }
                    requestTask.callback.onResult(resultJson.getInt("status"), resultJson.getLong("maintain_time"));
                }
            } catch (Exception e) {
                LogUploader.logApiWarning(NeoUrl.initUrl(), sign, encryptedData, args[1].toString());
                NeoLog.e("getMaintainTime", "JSONObject  error：", e);
                LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.getIPUrl(), e);
            }
        } else {
            NeoLog.i("getMaintainTime", "HttpResult error ：", args[1].toString());
        }

        // Returns false in every case.
        return false;
    }
}
