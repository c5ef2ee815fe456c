package com.fenlevo.neosdk.callback;

/**
 * Callback that reports whether a server data operation succeeded.
 */
public interface OperateCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
