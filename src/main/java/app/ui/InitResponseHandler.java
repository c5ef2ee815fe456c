/*
 * OkHttp callback for the SDK init request that reports the outcome to the SdkInitializer reached
 * through the ParamsCallback owner. A network failure calls onInitFail with 1900001 for a timeout
 * or 1901002 otherwise, and also files an exception report. A response with code 0 has its data
 * decrypted with the owner's token and account, stripped of line breaks, stored as initInfo and
 * passed to handleHotUpdate. Any other code, or any parse or decrypt error, logs a warning with
 * the server id, role name and raw body, then calls onInitFail.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class InitResponseHandler implements Callback {
    /**
     * Typed as Marker, but both callbacks cast it to ParamsCallback, which is the only type the
     * constructor accepts.
     */
    public final Marker owner;

    public InitResponseHandler(ParamsCallback paramsCallback) {
        this.owner = paramsCallback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ParamsCallback paramsCallback = (ParamsCallback) this.owner;
        if (e instanceof SocketTimeoutException) {
            //Output exception log
            NeoLog.e("init", "init SocketTimeoutException:", e);
            StringBuilder append = new StringBuilder("init SocketTimeoutException:").append(e.getMessage());
            paramsCallback.owner.manager.onInitFail(1900001, append.toString());
        } else {
            NeoLog.e("init", "init Exception:", e);
            StringBuilder append = new StringBuilder("init Exception:").append(e.getMessage());
            paramsCallback.owner.manager.onInitFail(1901002, append.toString());
        }
        // 上传错误日志
        LogUploader.reportException(UploadLogConstant.INIT, NeoUrl.initUrl(), e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Marker owner1 = this.owner;
        // The body is read before the try block, so a read error propagates out of onResponse and
        // does not reach onInitFail.
        String info = response.body().string();
        ParamsCallback paramsCallback = (ParamsCallback) owner1;
        try {
            NeoLog.d("init", "init result", info);
            JSONObject jsonObject = new JSONObject(info);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                String data = jsonObject.getString("data");
                String decrypt = NeoUtils.decryptFromBase64(data, paramsCallback.token, paramsCallback.account);
                // Removes every CR, LF and CRLF, so "ab\r\ncd\n" is stored as "abcd".
                decrypt = decrypt.replaceAll("\r\n|\r|\n", "");
                NeoLog.d("init", "init result info:", decrypt);
                SdkInitializer sdk = paramsCallback.owner.manager;
                sdk.initInfo = decrypt;// 初始化信息字段
                sdk.handleHotUpdate(decrypt);
            } else {
                // 非法的initInfo上报
                LogUploader.logApiWarning(NeoUrl.initUrl(), paramsCallback.serverId, paramsCallback.roleName, info);

                // There is no space after "msg", so code 5 with msg "bad" gives "init error code:5
                // , msgbad".
                paramsCallback.owner.manager.onInitFail(code, "init error code:" + code + " , msg" + msg);
            }
        } catch (Exception exception) {
            // Parse or decrypt failures are logged and reported as warnings, then passed to
            // onInitFail.
            exception.printStackTrace();
            // 非法的initInfo上报
            LogUploader.logApiWarning(NeoUrl.initUrl(), paramsCallback.serverId, paramsCallback.roleName, info);
            NeoLog.e("init", "init error", exception);
            paramsCallback.owner.manager.onInitFail(1901002, "init Exception:" + exception.getMessage());
        }
    }
}
