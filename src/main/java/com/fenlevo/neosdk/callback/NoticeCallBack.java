package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the notice data, or an error code and message.
 */
public interface NoticeCallBack {
    void onSuccess(String data);

    void onError(int code, String msg);
}
