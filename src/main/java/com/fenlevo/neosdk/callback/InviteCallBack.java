package com.fenlevo.neosdk.callback;

/**
 * Callback that reports whether adding the inviter data succeeded.
 */
public interface InviteCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
