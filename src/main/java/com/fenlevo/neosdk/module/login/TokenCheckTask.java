/*
 * Checks the saved login token with the server. It gathers ids, app signature values, SDK
 * versions, the account, the token and a timestamp into a map and turns it into JSON. The JSON is
 * AES-encrypted with the configured secret and iv, and iv+key are RSA-encrypted with the public
 * key. Both results are posted to the checkToken endpoint, and the reply's code decides what
 * happens next. Any failure is logged and reported, not thrown.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;
import java.util.Map;

import app.ui.ErrorReporter;
import app.ui.SignatureUtil;

import org.json.JSONObject;

/**
 * TokenCheckTask（Token 校验检测任务）
 * - 向服务器提交 account/token 以及版本信息进行校验
 * - 解析返回结果：0 成功；104 重新同步时间；118 提示后调用 checkLogout
 */
public final class TokenCheckTask implements Runnable{

    /**
     * Supplies the activity used for signatures and toasts, and the saved user info.
     */
    public final LoginManager loginManager ;

    public TokenCheckTask(LoginManager loginManager) {
        this.loginManager = loginManager;
    }
    @Override
    public final void run() {
        try {
            // 取出保存的账号和Token
            UserInfo userinfo = loginManager.getUserLoginInfo(loginManager.act);
            // 获取时间戳
            long times = NeoUtils.getTimes(false);
            // 请求参数
            Map<String, Object> params = new HashMap<String, Object>();
            // These fields make up the plaintext that is encrypted below. The server only ever
            // sees them in encrypted form.
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignatureUtil.getKeyHash(loginManager.act));
            params.put("md5Value", SignatureUtil.getSignatureMd5(loginManager.act));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion",  NeoData.getInstance().getSdkResourceVersion());
            params.put("account",userinfo.getAccount());
            params.put("token",userinfo.getAccessToken());
            params.put("timestamp", times);


            String jsonParams = NeoUtils.getJson(params);

            // Line breaks are stripped from the secret and iv before they are used as AES
            // parameters and joined for RSA.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // 加密请求数据
            String aes = NeoUtils.getData(jsonParams, key, iv).replaceAll("\r\n|\r|\n","");
            // 用公钥加密 iv 和 key
            String rsa = NeoUtils.getRSA(iv+key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // Outer form: opId, gameId and account go in plain text next to the encrypted payload.
            // The same aes string is also passed to dataPost on its own, together with rsa.
            Map<String, Object> next_params = new HashMap<String, Object>();
            next_params.put("opId", NeoData.getInstance().getOpId());
            next_params.put("gameId", NeoData.getInstance().getGameId());
            next_params.put("account",userinfo.getAccount());
            next_params.put("data", aes);

            HttpResult httpResult = new HttpResult();
            // 返回值

            String result = httpResult.dataPost(NeoUrl.checkToken(),next_params,aes,rsa);

            NeoLog.i("checkToken","checkToken result:",result);
            // getInt and getString throw if a field is missing. That sends control to the catch
            // block, so no code branch runs.
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            int type = obj.getInt("type");

            switch (code){
                case 0:NeoLog.i("checkToken  success");
                    break;
                // Code 104 refreshes the time value with getTimes(true) and logs it. This request
                // is not resent.
                case 104:
                    NeoUtils.getTimes(true);//同步时间
                    NeoLog.i("checkToken  time fail,re get");

                    break;
                // Code 118 shows the server's msg as a toast and then starts the logout check on
                // the singleton LoginManager.
                case 118:NeoLog.i("checkToken ok  to  checkLogout");
                    NeoUtils.showToast(loginManager.act, msg, code);
                    LoginManager.getInstance().checkLogout();
                    break;
                // Any other code, including unknown ones, is ignored.
                default:
                    break;
            }


        } catch (Exception e) {
            // The report is tagged with the LOGIN category and the endpoint URL, so network,
            // crypto and JSON failures all show up under the token check.
            NeoLog.e("checkToken","checkToken Exception:",e);
            ErrorReporter.report(UploadLogConstant.LOGIN, NeoUrl.checkToken(), e);
        }
    }
}
