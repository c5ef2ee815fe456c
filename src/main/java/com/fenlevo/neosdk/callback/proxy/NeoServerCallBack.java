package com.fenlevo.neosdk.callback.proxy;

/**
 * Callback of the server list view: the chosen server as JSON, or an error code and message, and
 * the close of the view.
 */
public interface NeoServerCallBack {
    void onServersListSuccess(String result);

    void onServersListFail(int code, String msg);

    void onClose();
}
