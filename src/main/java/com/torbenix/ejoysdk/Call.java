/*
 * Base class for bridges between a host and the SDK. Subclasses implement the five abstract
 * callbacks, and the unisdk* methods send requests outward. unisdkCall dispatches by event name to
 * the EjoySDK singleton, while the async, sync and cast variants hand JSON text to the SDKProxy
 * singleton. Each four-argument overload delegates to its five-argument form with a null byte
 * buffer. The plain call, asyncCall, cast and onLuaAdapterOutput methods do nothing here, and
 * syncCall returns an empty string, so a subclass overrides whichever of them it needs.
 */
package com.torbenix.ejoysdk;

import android.content.Context;

import com.torbenix.unisdk.SDKProxy;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Call {
    abstract void onEvent(String tag, String event, JSONObject params, byte[] data);

    abstract void init(Context context);

    abstract void onAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data);

    abstract void onUnisdkEvent(String tag, String event, JSONObject params, byte[] data);

    abstract void onUnisdkAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data);

    void unisdkCall(String event, String tag, JSONObject params, JSONObject result) {
        unisdkCall(event, tag, params, result, null);
    }

    void unisdkCall(String event, String tag, JSONObject params, JSONObject result, byte[] buffer) {
        try {
            // The name is first mapped to an index. A name outside the six listed leaves idx at
            // -1, which no case matches, so the call is silently ignored; the buffer argument is
            // not used on this path.
            int idx = -1;
            switch (event) {
                case "init": idx = 0; break;
                case "login": idx = 1; break;
                case "pay": idx = 2; break;
                case "logout": idx = 3; break;
                case "exit": idx = 4; break;
                case "set_player_info": idx = 5; break;
            }
            
            switch (idx) {
                case 0: {
                    // Only the nested "params" object is passed on, or null when params is null.
                    // For example, {"params":{"a":1}} sends {"a":1}, and {} sends null because
                    // optJSONObject returns null for a missing key.
                    JSONObject cfg = null;
                    if (params != null) {
                        cfg = params.optJSONObject("params");
                    }
                    EjoySDK.getInstance().initUnisdk(cfg);
                    break;
                }
                case 1: {
                    EjoySDK.getInstance().login(tag, params);
                    break;
                }
                case 2: {
                    // A missing "orderid" key makes getString throw JSONException, which the catch
                    // below prints, so pay is never called.
                    String orderId = params.getString("orderid");
                    EjoySDK.getInstance().pay(tag, orderId, params);
                    break;
                }
                case 3: {
                    EjoySDK.getInstance().logout(tag);
                    break;
                }
                case 4: {
                    EjoySDK.getInstance().exit(tag);
                    break;
                }
                case 5: {
                    // Unlike the other cases, the type is read from result rather than params, and
                    // params is passed along whole.
                    String type = result.getString("type");
                    EjoySDK.getInstance().setPlayerInfo(tag, type, params);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void unisdkAsyncCall(String event, String tag, String transactionId, JSONObject params, JSONObject result) {
        unisdkAsyncCall(event, tag, transactionId, params, result, null);
    }

    void unisdkAsyncCall(String event, String tag, String transactionId, JSONObject params, JSONObject result, byte[] buffer) {
        // transactionId must be decimal integer text: "42" becomes 42, while a non-numeric value
        // throws NumberFormatException, which this method does not catch.
        int id = Integer.valueOf(transactionId);
        SDKProxy.getInstance().jsonAsyncCall(tag, event, id, params.toString(), buffer);
    }

    String unisdkSyncCall(String event, String tag, JSONObject params, JSONObject result) {
        return unisdkSyncCall(event, tag, params, result, null);
    }

    String unisdkSyncCall(String event, String tag, JSONObject params, JSONObject result, byte[] buffer) {
        return SDKProxy.getInstance().jsonSyncCall(tag, event, params.toString(), buffer);
    }

    void unisdkCast(String event, String tag, JSONObject params, JSONObject result) {
        unisdkCast(event, tag, params, result, null);
    }

    void unisdkCast(String event, String tag, JSONObject params, JSONObject result, byte[] buffer) {
        // Cast sends result serialized as JSON, whereas the async and sync variants send params.
        SDKProxy.getInstance().jsonCast(tag, event, result.toString(), buffer);
    }

    void call(String event, String tag, JSONObject params, JSONObject result) {
        call(event, tag, params, result, null);
    }

    void call(String event, String tag, JSONObject params, JSONObject result, byte[] buffer) {
    }

    void asyncCall(String event, String tag, String transactionId, JSONObject params, JSONObject result) {
        asyncCall(event, tag, transactionId, params, result, null);
    }

    void asyncCall(String event, String tag, String transactionId, JSONObject params, JSONObject result, byte[] buffer) {
    }

    String syncCall(String event, String tag, JSONObject params, JSONObject result) {
        return syncCall(event, tag, params, result, null);
    }

    String syncCall(String event, String tag, JSONObject params, JSONObject result, byte[] buffer) {
        return "";
    }
    
    void cast(String event, String tag, JSONObject params, JSONObject result) {
        cast(event, tag, params, result, null);
    }

    void cast(String event, String tag, JSONObject params, JSONObject result, byte[] buffer) {
    }

    void onLuaAdapterOutput(String output) {
    }
}
