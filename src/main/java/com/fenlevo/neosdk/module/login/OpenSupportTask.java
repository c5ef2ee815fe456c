/*
 * Builds a signed request for the support page and loads it in a web view. Several values go into
 * one map: the saved account, name and token, the SDK and game ids, role data, device info, a
 * timestamp and the integrity token. That map is serialized to JSON and encrypted with the
 * configured secret and IV. The secret and IV are then RSA-encrypted with the public key to form
 * the sign. The URL query holds only a small set of plain identifiers plus the encoded sign and
 * data. For code 101, the manager's reCall counter limits how many times openSupport is called
 * again.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;

import java.util.HashMap;

import app.ui.LanguageUtils;
import app.ui.SdkInitializer;
import app.ui.SignUtil;

import org.json.JSONObject;

public final class OpenSupportTask implements Runnable {
    public final LoginManager manager;
    public final Activity activity;
    public final GameData gameData;

    public OpenSupportTask(LoginManager manager, Activity activity, GameData gameData) {
        this.manager = manager;
        this.activity = activity;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        try {
            // times is taken first, so the timestamp reflects when the task started, not when the
            // map was finished.
            long times = NeoUtils.getTimes(false);
            // account, username and accessToken come from the saved user info for this activity.
            // An empty account selects the blank-credentials branch below.
            String account = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("account");
            String username = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("username");
            String accessToken = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("accessToken");
            HashMap<String, Object> map;
            (map = new HashMap<>()).put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            map.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            map.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            map.put("lang", LanguageUtils.getLanguage(this.activity));
            map.put("hashValue", SignUtil.getKeyHash(this.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.activity));
            // With no saved account, the credential fields are sent as empty strings, so the map
            // has the same keys in both cases.
            if (TextUtils.isEmpty(account)) {
                map.put("account", "");
                map.put("username", "");
                map.put("token", "");
            } else {
                map.put("account", account);
                map.put("username", username);
                map.put("token", accessToken);
            }

            // Role fields are filled only when game data has a non-empty server id; otherwise
            // serverId is 0 and the role strings are empty. A non-numeric server id makes
            // Long.valueOf throw, the outer catch logs it, and nothing is opened.
            if (this.gameData != null && !TextUtils.isEmpty(this.gameData.getServerId())) {
                map.put("serverId", Long.valueOf(this.gameData.getServerId()));
                map.put("roleId", this.gameData.getRoleId());
                map.put("roleName", this.gameData.getRoleName());
            } else {
                map.put("serverId", 0);
                map.put("roleId", "");
                map.put("roleName", "");
            }

            map.put("deviceName", NeoUtils.getDeviceName());
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            map.put("token", accessToken);
            map.put("deviceOs", NeoUtils.getOS());
            map.put("timestamp", times);
            map.put("gameVersion", SdkInitializer.getInstance().breakText);
            map.put("ip", NeoUtils.getIP());
            // The integrity token is read from the SdkInitializer singleton right after
            // initGoogleSign is called with a hex hash of the device id of the init activity.
            SdkInitializer sdkInitializer = SdkInitializer.getInstance();
            Activity initActivity = sdkInitializer.activity;
            String deviceHash = SignUtil.hashToHex(NeoUtils.getDEVICE_ID(initActivity).getBytes());
            sdkInitializer.initGoogleSign(initActivity, deviceHash);
            map.put("integtiryToken", sdkInitializer.integrityToken);
            String json = NeoUtils.getJson(map);
            // Line breaks are removed from secret, IV, data and sign so that each value stays on
            // one line inside the URL query.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The sign is the RSA encryption of iv followed by secret, in that order, under the
            // configured public key.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> requestParams;
            (requestParams = new HashMap<>()).put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            requestParams.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            requestParams.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            if (TextUtils.isEmpty(account)) {
                requestParams.put("account", "");
                requestParams.put("username", "");
            } else {
                requestParams.put("account", account);
                requestParams.put("username", username);
            }

            requestParams.put("lang", LanguageUtils.getLanguage(this.activity));
            // sign and data are URI-encoded before the query is joined, so characters that URLs
            // reserve in the encrypted text do not split or corrupt the parameters.
            requestParams.put("sign", Uri.encode(sign));
            requestParams.put("data", Uri.encode(data));
            String query = LoginManager.buildGetParams(requestParams);
            String url = NeoUrl.supportUrl() + "?" + query;

            try {
                JSONObject object = new JSONObject(query);
                int code = object.getInt("code");
                String msg = object.getString("msg");
                // Code 101 calls openSupport again while reCall is at most 3. reCall is
                // incremented before each call, so starting from 0 this allows four calls (reCall
                // 0 through 3) before the toast and the saved error log.
                if (code == 101) {
                    if (this.manager.reCall <= 3) {
                        ++this.manager.reCall;
                        this.manager.openSupport(this.activity, this.gameData);
                    } else {
                        NeoUtils.showToast(this.activity, msg, code);
                        Collections.getInstance().saveLog(this.activity, 14, "2", NeoUtils.getPostData(data, sign), NeoUtils.getErrorMsg(code, msg), NeoUrl.supportUrl());
                    }
                } else if (code == 118) {
                    NeoUtils.showToast(this.manager.act, msg, code);
                    LoginManager.getInstance().checkLogout();
                } else {
                    this.manager.loadWebView(this.activity, url, false);
                }
            } catch (Exception e) {
                NeoLog.e("openSupport", "JSONObject  error：", e);
                this.manager.loadWebView(this.activity, url, false);
            }
        } catch (Exception e) {
            NeoLog.e("openSupport", "Exception:", e);
            e.printStackTrace();
        }
    }
}
