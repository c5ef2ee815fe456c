package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the client ip or the server time as text.
 */
public interface InfoCallBack {
    void onIPSucces(String ip);

    void onTimeSucces(String time);
}
