package com.torbenix.ejoysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.torbenix.ejoysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Ejoy side's core: holds the contexts and the game's bridge (its Call), carries the unisdk
 * requests (init, login, pay, logout, exit, set_player_info) to NeoSDK and sends NeoSDK's answers
 * back to the bridge as unisdk events.
 * <p>
 * Every answer goes to Call.onUnisdkEvent under the tag of the last request of that event, with
 * params {"ret": 0 on success or 1 on failure, ...}. Answers that arrive while no bridge is
 * registered are dropped.
 */
public class EjoySDK {
    private static final String TAG = "EjoySDK";

    public static final String EVENT_INIT = "init";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_PAY = "pay";
    public static final String EVENT_LOGOUT = "logout";
    public static final String EVENT_EXIT = "exit";
    public static final String EVENT_SET_PLAYER_INFO = "set_player_info";

    private static volatile EjoySDK sInstance;

    private Context mCtx;
    private Context mAppCtx;
    private Call mCall;
    /**
     * Tag of the last request per event, so its answer goes back under the same tag.
     */
    private final Map<String, String> mTags = new HashMap<>();
    private String mPayOrderId;

    private EjoySDK() {
    }

    public static EjoySDK getInstance() {
        if (sInstance == null) {
            synchronized (EjoySDK.class) {
                if (sInstance == null) {
                    sInstance = new EjoySDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * From EjoySDKApplication's start: the application context, used until the game's bridge
     * registers with its Activity.
     */
    void onApplicationCreate(Application application) {
        mAppCtx = application;
    }

    /**
     * The game's bridge registers here, from its Call.init, with the game's Activity.
     */
    public void init(Context context, Call call) {
        mCtx = context;
        if (mAppCtx == null && context != null) {
            mAppCtx = context.getApplicationContext();
        }
        mCall = call;
    }

    Call getCall() {
        return mCall;
    }

    /**
     * The game's context as registered, else the application's.
     */
    public Context getCtx() {
        return mCtx != null ? mCtx : mAppCtx;
    }

    public Context getAppCtx() {
        return mAppCtx;
    }

    /**
     * The Activity NeoSDK works on: the registered context when it is one, else the Activity
     * NeoSDK last saw.
     */
    private Activity getActivity() {
        if (mCtx instanceof Activity) {
            return (Activity) mCtx;
        }
        return NeoManager.getInstance().getContext();
    }

    /**
     * Inits NeoSDK with cfg's "env" and "version" (empty when cfg is null or lacks them).
     */
    public void initUnisdk(JSONObject cfg) {
        final String env = cfg == null ? "" : cfg.optString("env");
        final String version = cfg == null ? "" : cfg.optString("version");
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                NeoSDK.getInstance().initSDK(getActivity(), env, version, mUnisdkCallBack);
            }
        });
    }

    public void login(String tag, JSONObject params) {
        mTags.put(EVENT_LOGIN, tag);
        NeoSDK.getInstance().login();
    }

    /**
     * Pays with every key of params as a string, plus "orderId"; the answer carries the order id
     * back as "orderid".
     */
    public void pay(String tag, String orderId, JSONObject params) {
        mTags.put(EVENT_PAY, tag);
        mPayOrderId = orderId;
        final Map<String, String> map = new HashMap<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, params.optString(key));
        }
        map.put("orderId", orderId);
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                NeoSDK.getInstance().pay(map);
            }
        });
    }

    public void logout(String tag) {
        mTags.put(EVENT_LOGOUT, tag);
        NeoSDK.getInstance().logout();
    }

    /**
     * NeoSDK has no exit step of its own, so the game is told at once that it may quit.
     */
    public void exit(String tag) {
        mTags.put(EVENT_EXIT, tag);
        answer(EVENT_EXIT, result(0));
    }

    /**
     * Hands the role (params "roleId", "roleName", "roleLevel") and its server ("serverId",
     * "serverName") to NeoSDK; type says what happened to the role and comes back in the answer.
     */
    public void setPlayerInfo(String tag, String type, JSONObject params) {
        mTags.put(EVENT_SET_PLAYER_INFO, tag);
        String serverId = params.optString("serverId");
        String serverName = params.optString("serverName");
        NeoSDK.getInstance().setServerData(serverId, serverName);
        NeoSDK.getInstance().setRoleData(params.optString("roleId"), params.optString("roleName"),
                params.optString("roleLevel"), serverId, serverName);
        JSONObject answer = result(0);
        put(answer, "type", type);
        answer(EVENT_SET_PLAYER_INFO, answer);
    }

    /**
     * An event for the Lua side that may be lost: with no bridge registered it is dropped. The
     * callback id goes as the tag.
     */
    public void onLossableLuaCallback(String event, int cbid, JSONObject json, byte[] data) {
        Call call = mCall;
        if (call == null) {
            LogUtil.d(TAG, "no bridge, " + event + " dropped");
            return;
        }
        call.onEvent(String.valueOf(cbid), event, json, data);
    }

    /**
     * Answer of a unisdk async call (SDKProxy), to the bridge.
     */
    public void onUnisdkAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data) {
        Call call = mCall;
        if (call == null) {
            LogUtil.d(TAG, "no bridge, answer of " + transactionId + " dropped");
            return;
        }
        call.onUnisdkAsyncCallback(tag, transactionId, table, params, data);
    }

    private void answer(String event, JSONObject params) {
        Call call = mCall;
        if (call == null) {
            LogUtil.d(TAG, "no bridge, " + event + " answer dropped");
            return;
        }
        String tag = mTags.get(event);
        call.onUnisdkEvent(TextUtils.isEmpty(tag) ? "" : tag, event, params, null);
    }

    private static JSONObject result(int ret) {
        JSONObject json = new JSONObject();
        put(json, "ret", ret);
        return json;
    }

    private static JSONObject failure(String code, String msg) {
        JSONObject json = result(1);
        put(json, "code", code);
        put(json, "msg", msg);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NeoSDK's one callback for the game, turned into unisdk events.
     */
    private final InitCallBack mUnisdkCallBack = new InitCallBack() {
        @Override
        public void onInitSuccess(String data) {
            JSONObject json = result(0);
            put(json, "data", data);
            answer(EVENT_INIT, json);
        }

        @Override
        public void onInitError(String code, String msg) {
            answer(EVENT_INIT, failure(code, msg));
        }

        @Override
        public void onLoginSuccess(String jsonStr) {
            JSONObject json = result(0);
            put(json, "data", jsonStr);
            answer(EVENT_LOGIN, json);
        }

        @Override
        public void onLogoutSuccess() {
            answer(EVENT_LOGOUT, result(0));
        }

        @Override
        public void onPaySuccess() {
            JSONObject json = result(0);
            put(json, "orderid", mPayOrderId);
            answer(EVENT_PAY, json);
        }

        @Override
        public void onPayFail(String errorCode, String errorMsg) {
            JSONObject json = failure(errorCode, errorMsg);
            put(json, "orderid", mPayOrderId);
            answer(EVENT_PAY, json);
        }

        /**
         * The user closed the pay result page; the payment's own answer comes separately.
         */
        @Override
        public void onPayDone(String msg) {
            JSONObject json = result(0);
            put(json, "orderid", mPayOrderId);
            put(json, "done", true);
            put(json, "msg", msg);
            answer(EVENT_PAY, json);
        }

        @Override
        public void onProductSuccess(List<String> productList) {
            JSONObject json = result(0);
            put(json, "data", new JSONArray(productList));
            answer("product", json);
        }

        @Override
        public void onProductFail(String errorCode, String errorMsg) {
            answer("product", failure(errorCode, errorMsg));
        }

        @Override
        public void onGameInfoSuccess(int status, long time) {
            JSONObject json = result(0);
            put(json, "status", status);
            put(json, "time", time);
            answer("game_info", json);
        }

        @Override
        public void onGameInfoFail(int code, String msg) {
            answer("game_info", failure(String.valueOf(code), msg));
        }

        @Override
        public void onclaimRewardSuccess() {
            answer("claim_reward", result(0));
        }

        @Override
        public void onUpgradeSuccess() {
            answer("upgrade", result(0));
        }

        @Override
        public void onGiftSuccess() {
            answer("gift", result(0));
        }

        @Override
        public void onbindEmailSuccess() {
            answer("bind_email", result(0));
        }
    };
}
