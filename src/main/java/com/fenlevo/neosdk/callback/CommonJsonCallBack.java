package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the common JSON text, or an error code and message.
 */
public interface CommonJsonCallBack {
    void onSuccess(String json);

    void onError(int code, String msg);
}
