/*
 * Builds the game-info payload from NeoData settings, signature hashes of the app, the device id
 * and a server timestamp. It encrypts the payload with the configured secret and iv, and signs the
 * iv followed by the secret with RSA before posting. The reply's data field is decrypted with the
 * same secret and iv, and the reply code decides the outcome: 0 passes the parsed map to
 * GameInfoUpdateTask, 118 shows the message and triggers a logout check, and other codes or
 * failures go to GameInfoFailTask. Code 118 is the only path that posts no task to the UI thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Background job that posts encrypted game info. The result reaches the activity's UI thread
 * through GameInfoUpdateTask or GameInfoFailTask.
 */
public final class GameInfoRequest implements Runnable {
    /**
     * Supplies the activity used for signature lookups, toasts and posting to the UI thread; the
     * refresher itself is handed to each result task.
     */
    public final GameInfoRefresher owner;


    public GameInfoRequest(GameInfoRefresher gRefresher) {

        this.owner = gRefresher;

    }


    @Override
    public final void run() {

        int initCode;

        try {

            long getTimestamp = NeoUtils.getTimes(false);

            // A timestamp of 0 counts as a failure and is reported with code 1901009 before any
            // request is built.
            if (getTimestamp == 0) {

                // report the failure so the request can be retried
                NeoLog.i("reGameInfoHttp", "reproductHttp########", "");

                this.owner.activity.runOnUiThread(new GameInfoFailTask(this.owner, 1901009, "gameInfoHttp timeStamp error:getTimestamp is null"));

                return;

            }

            // Plain payload; it is turned into JSON and encrypted, and it is never sent in this
            // form.
            HashMap<String, Object> map = new HashMap();

            map.put("opId", NeoData.getInstance().getOpId());

            map.put("gameId", NeoData.getInstance().getGameId());

            map.put("hashValue", SignUtil.getKeyHash(this.owner.activity));

            map.put("md5Value", SignUtil.getSignMd5(this.owner.activity));

            map.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));

            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());

            map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            map.put("timestamp", Long.valueOf(getTimestamp));

            String resData = NeoUtils.getJson(map);

            String secret = NeoData.getInstance().getSecret();

            // Line breaks are stripped from the secret, the iv, the ciphertext and the signature
            // before use.
            secret = secret.replaceAll("\r\n|\r|\n", "");

            String iv = NeoData.getInstance().getIv();

            iv = iv.replaceAll("\r\n|\r|\n", "");

            String sentData = NeoUtils.getData(resData, secret, iv);

            sentData = sentData.replaceAll("\r\n|\r|\n", "");

            // The signed text is the iv followed by the secret, e.g. iv "ab" and secret "cd" give
            // "abcd".
            String sn = NeoUtils.getRSA(new StringBuilder(iv).append(secret).toString(), NeoData.getInstance().getPublicKey());

            sn = sn.replaceAll("\r\n|\r|\n", "");

            // Outer form: identifiers in plain text plus the encrypted payload under data;
            // sentData and sn are also passed to dataPost.
            HashMap resMap = new HashMap();

            resMap.put("opId", NeoData.getInstance().getOpId());

            resMap.put("gameId", NeoData.getInstance().getGameId());

            resMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());

            resMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            resMap.put("data", sentData);

            String result = new HttpResult().dataPost(NeoUrl.gameInfo(), resMap, sentData, sn);

            NeoLog.i("gameInfoHttp", "gameInfoHttp result:", result);

            JSONObject response = new JSONObject(result);

            initCode = response.getInt("code");

            String msg = response.getString("msg");

            // data is decrypted before the code is checked, so a reply with no data field throws
            // JSONException and lands in the generic catch, whatever its code.
            String gameInfo = NeoUtils.decryptFromBase64(response.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");

            NeoLog.i("gameInfoHttp", "gameInfo:", gameInfo);

            if (initCode == 0) {

                Map gameInfoMap = NeoUtils.StringToMap(gameInfo);

                this.owner.activity.runOnUiThread(new GameInfoUpdateTask(this.owner, gameInfoMap));

            } else if (initCode == 118) {

                // Code 118 shows the server message and asks LoginManager to check for logout; no
                // fail task is posted, so the refresher gets no result.
                NeoUtils.showToast(this.owner.activity, msg, initCode);

                LoginManager.getInstance().checkLogout();

            } else if (initCode == 101) {

                // Code 101 logs the retry marker and builds a message holding the code, e.g.
                // "gameInfoHttp error code:101 , msg" followed by the server text.
                NeoLog.i("reGameInfoHttp", "reproductHttp########", "");

                this.owner.activity.runOnUiThread(new GameInfoFailTask(this.owner, initCode, new StringBuilder("gameInfoHttp error code:").append(initCode).append(" , msg").append(msg).toString()));

            } else {

                // Any other nonzero code passes the server's message on unchanged.
                this.owner.activity.runOnUiThread(new GameInfoFailTask(this.owner, initCode, msg));

            }

        } catch (SocketTimeoutException e) {

            NeoLog.e("gameInfoHttp", "gameInfoHttp SocketTimeoutException:", e);

            NeoLog.i("reGameInfoHttp", "reproductHttp########", "");

            // Timeouts get their own code 1900001, apart from 1901009, which covers other
            // exceptions and the timestamp failure.
            this.owner.activity.runOnUiThread(new GameInfoFailTask(this.owner, 1900001, new StringBuilder("gameInfoHttp SocketTimeoutException:").append(e.getMessage()).toString()));

        } catch (Exception e) {

            NeoLog.e("gameInfoHttp", "gameInfoHttp Exception:", e);

            NeoLog.i("reGameInfoHttp", "reproductHttp########", "");

            this.owner.activity.runOnUiThread(new GameInfoFailTask(this.owner, 1901009, new StringBuilder("gameInfoHttp Exception:").append(e.getMessage()).toString()));

            // Only the generic exception path uploads a log; timeouts are logged locally only.
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.gameInfo(), e);

        }

    }

}
