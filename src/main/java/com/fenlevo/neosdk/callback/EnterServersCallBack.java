package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the server list JSON of enterServer, or an error code and message.
 */
public interface EnterServersCallBack {
    void onServersListSuccess(String result);

    void onServersListFail(int code, String error);
}
