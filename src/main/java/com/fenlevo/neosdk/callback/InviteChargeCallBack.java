package com.fenlevo.neosdk.callback;

/**
 * Callback that reports whether the invite charge call succeeded.
 */
public interface InviteChargeCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
