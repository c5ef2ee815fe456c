/*
 * Requests the user's binding information and hands the decrypted reply to a callback. run builds
 * common parameters from the context through AccountApi, encrypts their JSON with the stored
 * secret and iv, and passes iv plus secret with the public key to NeoUtils.getRSA to get a sign.
 * It posts the data and sign to the bind-info URL. A code 0 reply is decrypted with the same
 * secret and iv and dispatched on the UI thread through DispatchCallbackTask. Other codes go to
 * ResponseFormatter, and exceptions call the callback with an empty string.
 */
package app.ui;

import android.content.Context;

import com.ixsazo.neo_user.viewmodel.BindListCallback;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求用户绑定信息任务类
 * 从用户账号信息中获取绑定状态信息
 */
public final class BindInfoTask2 implements Runnable {
    public final AccountApi accountApi;
    public final Context context;
    public final Callback3 callback;

    public BindInfoTask2(AccountApi accountApi, Context context,
            BindListCallback callback) {
        this.accountApi = accountApi;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            // 构建通用参数并转换为JSON格式
            String json = NeoUtils.getJson(AccountApi.buildCommonParams(context));
            
            // 加密处理
            String aes = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // Line breaks are stripped from the secret, iv, data and sign, so each travels as a
            // single-line string.
            String data = NeoUtils.getData(json, aes, iv).replaceAll("\r\n|\r|\n", "");
            
            // RSA签名
            String key = iv + aes;
            String publicKeyString = NeoData.getInstance().getPublicKey();
            // The sign is derived from iv followed by secret, so the order of the concatenation
            // above matters.
            String baseSign = NeoUtils.getRSA(key, publicKeyString).replaceAll("\r\n|\r|\n", "");
            
            // 构建请求参数
            HashMap<String, Object> nvps = new HashMap<>();
            nvps.put("opId", NeoData.getInstance().getOpId());
            nvps.put("gameId", NeoData.getInstance().getGameId());
            nvps.put("data", data);
            nvps.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            nvps.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            // 发送HTTP请求
            String result = new HttpResult().dataPost(NeoUrl.getUserBindInfo(),
                    nvps, data, baseSign);
            
            // 解析响应
            JSONObject json2 = new JSONObject(result);
            // getInt throws when code is missing or not a number, which lands in the generic catch
            // below with an empty-string callback and an upload.
            int code = json2.getInt("code");
            
            if (code == 0) {
                NeoLog.i("getBindInfo", "getBindInfo result onSuccess!", "");
                
                // 解密响应数据
                String data2 = json2.getString("data");
                // The reply is decrypted with the same secret and iv used for the request.
                String result2 = NeoUtils.decryptFromBase64(data2, aes, iv).replaceAll("\r\n|\r|\n", "");
                
                // 回调成功结果
                if (callback != null) {
                    // DispatchCallbackTask gets this task and the decrypted text, so the success
                    // callback runs on the UI thread rather than on this one.
                    ThreadUtil.runInUiThread(new DispatchCallbackTask(this, result2));
                }
                NeoLog.i("getBindInfo", "getBindInfo result onSuccess!", result2);
            } else {
                // 处理错误码
                ResponseFormatter.handleResponseCode(json2, context, new EmptyCallback3());
            }
        } catch (SocketTimeoutException e) {
            // 处理超时异常
            NeoLog.e("getBindInfo", "getBindInfo SocketTimeoutException:", e);
            // The empty string is delivered directly on the thread running this task. Timeouts are
            // not uploaded, unlike the generic path below.
            if (callback != null) {
                callback.callback("");
            }
        } catch (Exception e) {
            // 处理其他异常
            NeoLog.e("getBindInfo", "getBindInfo Exception:", e);
            if (callback != null) {
                callback.callback("");
            }
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getUserBindInfo(), e);
        }
    }
}
