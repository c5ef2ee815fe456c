package com.fenlevo.neosdk.callback;

/**
 * Callback that tells whether the game is in maintenance and until when, or an error.
 */
public interface InMaintainCallBack {
    void onSuccess(boolean inMaintain, long time);

    void onError(int code, String msg);
}
