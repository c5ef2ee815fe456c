/*
 * Opens the questionnaire web page for the current role. It gathers account and token from
 * SaveUserInfo, SDK and game identifiers, signature hashes, role and device details, and a
 * timestamp, then encrypts that JSON with the stored secret and iv. A sign is derived from iv plus
 * secret with the public key. Sign and data are URI-encoded and appended to the questionnaire URL
 * as GET parameters before LoginManager loads it in a web view. Any exception is logged, and the
 * page is then not opened.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

public final class QuestionnaireTask implements Runnable {
    public final Activity activity;
    public final GameData gameData;

    /**
     * QuestionnaireTask构造函数
     * 用于初始化调查问卷任务
     * 
     * @param activity 当前活动
     * @param gameData 游戏数据对象
     */
    public QuestionnaireTask(Activity activity, GameData gameData){
        this.activity = activity;
        this.gameData = gameData;
    }

    /**
     * 执行调查问卷请求任务
     * 获取用户信息和游戏数据，构建请求参数并加载调查问卷页面
     */
    @Override
    public void run() {
        try {
            long times = NeoUtils.getTimes(false);
            // Both values are read from the saved user info and cast to String. A non-String value
            // throws ClassCastException and ends the task through the catch.
            String account = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("account");
            String token = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("accessToken");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            // Identifiers are wrapped with Long.valueOf, so each of these map values is a Long.
            params.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            params.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("gameVersion", SdkInitializer.getInstance().breakText);
            params.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", account);
            params.put("serverId", Long.valueOf(gameData.getServerId()));
            params.put("roleId", gameData.getRoleId());
            params.put("roleName", gameData.getRoleName());
            params.put("token", token);
            params.put("deviceName", NeoUtils.getDeviceName());
            params.put("deviceOs", NeoUtils.getOS());
            params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            params.put("timestamp", times);
            params.put("ip", NeoUtils.getIP());
            // The whole params map, including token and device details, travels only inside the
            // encrypted data.
            String json = NeoUtils.getJson(params);

            String aes = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(json, aes, iv).replaceAll("\r\n|\r|\n", "");

            String key = iv + aes;
            String publicKeyString = NeoData.getInstance().getPublicKey();
            // The sign comes from iv followed by secret with the public key, in the same way as
            // the other signed requests.
            String baseSign = NeoUtils.getRSA(key, publicKeyString).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> nvps = new HashMap<String, Object>();
            nvps.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            nvps.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            nvps.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            nvps.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            nvps.put("lang", LanguageUtils.getLanguage(activity));
            // Sign and data are URI-encoded because they go into a query string, where reserved
            // characters such as + and = would otherwise change meaning.
            nvps.put("sign", Uri.encode(baseSign));
            nvps.put("data", Uri.encode(data));
            // buildGetParams turns nvps into the query part, which is appended to the
            // questionnaire URL after a single question mark.
            String params2 = LoginManager.buildGetParams(nvps);
            String url = NeoUrl.getQuestionnaire() + "?" + params2;
            LoginManager.getInstance().loadWebView(activity, url, false);
        } catch (Exception e) {
            NeoLog.e("callQuestionnaire", "Exception:", e);
            e.printStackTrace();
        }
    }

}
