package com.fenlevo.neosdk.callback;

/**
 * Callback that reports the share result.
 */
public interface NeoShareCallBack {
    void onSuccess();

    void onError(String msg);

    void onCanel();
}
