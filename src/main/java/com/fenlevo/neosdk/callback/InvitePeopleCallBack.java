package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the invited people list as text, or an error code and message.
 */
public interface InvitePeopleCallBack {
    void onSuccess(String data);

    void onError(int code, String msg);
}
