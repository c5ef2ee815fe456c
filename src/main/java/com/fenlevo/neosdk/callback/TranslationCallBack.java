package com.fenlevo.neosdk.callback;

/**
 * Callback that receives a result text, or an error code and message.
 */
public interface TranslationCallBack {
    void onSuccess(String result);

    void onError(int code, String msg);
}
