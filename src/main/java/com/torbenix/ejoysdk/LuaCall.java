package com.torbenix.ejoysdk;

import com.torbenix.ejoysdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Answers of the Lua side's async calls, sent to the game's bridge (the Call registered with
 * EjoySDK) under the call's callback id.
 */
public class LuaCall {
    private static final String TAG = "LuaCall";
    /**
     * Tag the Lua side's async calls carry.
     */
    public static final String LUA_TAG = "lua";

    /**
     * The answer is dropped when no bridge is registered.
     */
    public static void onAsyncCallResponse(int cbid, JSONObject json, byte[] data) {
        Call call = EjoySDK.getInstance().getCall();
        if (call == null) {
            LogUtil.d(TAG, "no bridge, response of " + cbid + " dropped");
            return;
        }
        call.onAsyncCallback(LUA_TAG, String.valueOf(cbid), "", json, data);
    }
}
