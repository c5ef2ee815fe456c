package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the checked text, or an error code and message.
 */
public interface SensitivecallBack {
    void onSuccess(String text);

    void onError(int code, String msg);
}
