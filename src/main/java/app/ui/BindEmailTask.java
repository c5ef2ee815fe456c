/*
 * Sends one bind-email request for the user in callback.activity. Account, token, game, device and
 * role fields, the code and the email are serialized to JSON and encrypted with the stored secret
 * and IV. The IV and secret are themselves passed through getRSA with the public key. The response
 * code decides between logout, an error on the BindDialogView, a silent report, or success. On
 * success the encrypted data field is decrypted with the same secret and IV, the user info is
 * updated and saved, and UpgradeCheckTask is queued on the UI thread. The progress dialog is
 * closed in the finally block.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 绑定邮箱任务
 */
public final class BindEmailTask implements Runnable {
    // 绑定对话框回调
    public final BindDialogView callback;
    // 安全邮箱地址
    public final String secureEmail;
    // 验证码
    public final String code;

    public BindEmailTask(BindDialogView callback, String secureEmail, String code) {
        // 持有回调引用
        this.callback = callback;
        // 安全邮箱地址
        this.secureEmail = secureEmail;
        // 验证码
        this.code = code;
    }

    // 执行绑定邮箱流程
    @Override
    public final void run() {
        // Every early return inside this try, and each catch, still reaches the finally block. The
        // progress dialog therefore closes whether the request succeeds, is rejected or throws.
        try {
            // 获取用户登录信息
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(callback.activity);
            // 获取当前时间戳
            long timestamp = NeoUtils.getTimes(false);
            // 时间戳校验失败处理
            if (timestamp == 0L) {
                // A zero timestamp stops the flow before any request is built and reports 1902006,
                // the same code the generic catch uses for unexpected exceptions.
                callback.showBindError(
                    1902006,
                    "bindEmailHttp timeStamp error:getTimestamp is null"
                );
                return;
            }

            // 构建绑定邮箱参数
            HashMap<String, Object> params = new HashMap<>();
            // 运营ID
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            // 游戏ID
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            // 密钥哈希
            params.put("hashValue", SignUtil.getKeyHash(callback.activity));
            // MD5签名
            params.put("md5Value", SignUtil.getSignMd5(callback.activity));
            // SDK版本
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            // SDK资源版本
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            // 用户账号
            params.put("account", userInfo.getAccount());
            // 用户令牌
            params.put("token", userInfo.getAccessToken());
            // 验证码
            params.put("code", this.code);
            // 服务器ID
            params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            // 角色ID
            params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            // 安全邮箱地址
            params.put("secureEmail", this.secureEmail);
            // 设备ID
            params.put("deviceId", NeoUtils.getDEVICE_ID(callback.activity));
            // 时间戳
            params.put("timestamp", timestamp);

            // JSON序列化参数
            String jsonParams = NeoUtils.getJson(params);
            // 获取加密密钥和IV
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            // Line breaks are stripped from the secret and IV before use. getRSA receives the IV
            // followed by the secret as one string. The same stripped pair decrypts the response
            // in the success branch, so they must stay unchanged between request and reply.
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // 加密数据
            String encryptedData = NeoUtils.getData(jsonParams, secret, iv).replaceAll("\r\n|\r|\n", "");
            // RSA加密密钥组合
            String encryptedKey = NeoUtils.getRSA(
                iv + secret,
                NeoData.getInstance().getPublicKey()
            ).replaceAll("\r\n|\r|\n", "");

            // 构建最终请求参数
            HashMap finalParams = new HashMap<>();
            // 运营ID
            finalParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            // 游戏ID
            finalParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            // SDK版本
            finalParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            // SDK资源版本
            finalParams.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            // 用户账号
            finalParams.put("account", userInfo.getAccount());
            // 安全邮箱地址
            finalParams.put("secureEmail", this.secureEmail);
            // 加密数据
            finalParams.put("data", encryptedData);

            // 发送绑定邮箱HTTP请求（10秒超时）
            String response = new HttpResult().dataPost(
                NeoUrl.bindEmail(),
                finalParams,
                encryptedData,
                encryptedKey,
                10000
            );
            // 记录请求结果
            NeoLog.i("bindEmailHttp", "bindEmailHttp result:", response);

            // 解析响应JSON
            JSONObject responseJson = new JSONObject(response);
            // 获取响应码
            int responseCode = responseJson.getInt("code");
            // 获取提示类型
            int tipType = responseJson.getInt("type");
            // 获取响应消息
            String responseMsg = responseJson.getString("msg");

            // 处理响应码
            if (responseCode != 0) {
                // Missing code, type or msg keys make getInt or getString throw JSONException,
                // which lands in the generic catch with 1902006. Codes 118, 101 and 104 each
                // return early, and any other non-zero code falls through to the toast-and-report
                // path.
                if (responseCode == 118) {
                    // 错误码118：提示并登出
                    NeoUtils.showToast(callback.activity, responseMsg, responseCode);
                    // 用户登出
                    LoginManager.getInstance().checkLogout();
                    // For 118 the callback is never told of a failure; the user only sees the
                    // toast and is logged out.
                    return;
                } else if (responseCode == 101) {
                    // 错误码101处理
                    callback.showBindError(
                        responseCode,
                        "bindEmailHttp error code:" + responseCode + " , msg" + responseMsg
                    );
                    return;
                } else if (responseCode == 104) {
                    // 刷新时间戳
                    NeoUtils.getTimes(true);
                    // 错误码104处理
                    callback.showBindError(
                        responseCode,
                        "bindEmailHttp error code:" + responseCode + " , msg" + responseMsg
                    );
                    // 104 calls getTimes with true before reporting, unlike the false used at the
                    // start of run, and then returns with no retry here.
                    return;
                }

                // 显示错误提示
                if (tipType == 1) {
                    // Only type 1 shows the server message. For example, code 205 with type 0
                    // shows nothing and calls no callback method; it only reaches
                    // UdpMsgUtil.bindError.
                    NeoUtils.showToast(callback.activity, responseMsg, responseCode);
                }
                // 日志上报
                UdpMsgUtil.bindError(responseCode, responseMsg);
                return;
            }

            // 显示成功提示
            ToastHelper.toast(callback.activity, responseMsg);

            // 解密响应数据
            String encryptedResult = responseJson.getString("data");
            // The data field is decrypted with the stripped secret and IV built for the request. A
            // missing data key throws into the generic catch even though the success toast has
            // already been shown.
            String decryptedResult = NeoUtils.decryptFromBase64(
                encryptedResult,
                secret,
                iv
            ).replaceAll("\r\n|\r|\n", "");
            // 记录解密后的结果
            NeoLog.i("bindEmailHttp", "BindEmailView result info:", decryptedResult);

            // Failures while parsing the decrypted JSON are logged and reported here but not
            // rethrown. onBindSuccess below therefore still runs after a code-0 response even if
            // the stored user info was not updated.
            try {
                // 解析解密后的JSON
                JSONObject bindResultJson = new JSONObject(decryptedResult);
                // 获取绑定邮箱地址
                String bindEmail = bindResultJson.getString("bind_email");
                // 更新邮箱信息
                LoginManager.getInstance().setEmail(bindEmail);

                // 更新用户信息
                UserInfo currentUserInfo = LoginManager.getInstance().getUserLoginInfo(callback.activity);
                // 设置密码标记
                if (bindResultJson.has("setPassword")) {
                    // setPassword becomes true only for the value 1, so 0 or 2 both store false.
                    // An absent key leaves the stored flag as it was.
                    currentUserInfo.setSetPassword(bindResultJson.getInt("setPassword") == 1);
                }
                // 设置用户类型
                if (bindResultJson.has("user_type")) {
                    // user_type is read as an int and stored as its decimal string, so 3 becomes
                    // "3". A non-integer value throws into the catch below.
                    currentUserInfo.setType(bindResultJson.getInt("user_type") + "");
                }

                // 保存用户信息
                LoginManager.getInstance().saveUserInfo(callback.activity, currentUserInfo);
                // 在UI线程显示换绑弹窗
                NeoLog.i("showChangeBindDialog: start");
                // The task is queued only after saveUserInfo has run. It receives a null second
                // argument plus the email, the code and the decrypted JSON.
                ThreadUtil.runInUiThread(new UpgradeCheckTask(
                    callback.activity,
                    null,
                    this.secureEmail,
                    this.code,
                    bindResultJson
                ));
            } catch (Exception e) {
                // 解析绑定邮箱异常
                NeoLog.e("bindEmailHttp", "getString bindEmail", e);
                // 上报异常日志
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindEmail(), e);
            }

            // 触发绑定成功回调
            BindManager.getInstance().onBindSuccess();
        } catch (SocketTimeoutException e) {
            // 网络超时异常处理
            NeoLog.e("bindEmailHttp", "bindEmailHttp SocketTimeoutException:", e);
            // 显示绑定错误
            callback.showBindError(
                1900001,
                "bindEmailHttp SocketTimeoutException:" + e.getMessage()
            );
        } catch (Exception e) {
            // 全局异常处理
            NeoLog.e("bindEmailHttp", "bindEmailHttp Exception:", e);
            // 显示绑定错误
            callback.showBindError(
                1902006,
                "bindEmailHttp Exception:" + e.getMessage()
            );
            // 上报异常日志
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindEmail(), e);
        } finally {
            // 关闭进度对话框
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
