/*
 * Sends a like or collect action for one guide and reports the result through a Callback3, on
 * whichever thread runs it. The request carries guideId, type, like and collect, plus the current
 * server and role ids from the game data. It is prepared with the secret, IV and public key from
 * NeoData and posted to the likeGuide URL. The callback receives "success" when the reply code is
 * 0, and null in every other case, exceptions included.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GuideLikeTask implements Runnable {
    public final Context context;
    public final String guideId;
    public final int type;
    public final int like;
    public final int collect;
    public final Callback3 callback;

    /**
     * iCallback must not be null, because every path through run calls it, both catch blocks
     * included.
     */
    public GuideLikeTask(Context context, String guideId, int type, int like, int collect, Callback3 iCallback) {
        this.context = context;
        this.guideId = guideId;
        this.type = type;
        this.like = like;
        this.collect = collect;
        callback = iCallback;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> _map = ResponseFormatter.buildCommonParams(context);
            _map.put("guideId", guideId);
            _map.put("type", type);
            _map.put("like", like);
            _map.put("collect", collect);
            // A null game data object would throw here, and the generic catch turns that into a
            // null result.
            String serverId = NeoManager.getInstance().getGameData().getServerId();
            String roleId = NeoManager.getInstance().getGameData().getRoleId();
            _map.put("serverId", serverId);
            _map.put("roleId", roleId);

            String mapToString = NeoUtils.getJson(_map);
            // CR and LF are stripped from each string, and iv + secret goes through getRSA with
            // the public key to form sessionInfo.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(mapToString, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sessionInfo = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");


            HashMap<String, Object> dataMap = ResponseFormatter.buildDataParams(data);

            HttpResult httpResult = new HttpResult();
            String res = httpResult.dataPost(NeoUrl.likeGuide(), dataMap, data, sessionInfo);

            JSONObject jsonObject = new JSONObject(res);

            int code = jsonObject.getInt("code");
            // These values are unused, but reading them throws JSONException when type or msg is
            // missing. That sends even a code-0 reply to the catch, which yields null.
            jsonObject.getInt("type");
            jsonObject.getString("msg");
            if (code == 0) {
                callback.callback("success");
            } else {
                callback.callback(null);
            }

        } catch (SocketTimeoutException e) {
            // A timeout and any other failure give the same null result as a nonzero code, so
            // callers cannot tell these cases apart.
            callback.callback(null);
        } catch (Exception e) {
            callback.callback(null);
        }
    }
}
