package com.fenlevo.neosdk.callback;

/**
 * Callback that receives a result text, or an error code and message.
 */
public interface VIPLevelCallBack {
    void onSuccess(String data);

    void onError(int code, String msg);
}
