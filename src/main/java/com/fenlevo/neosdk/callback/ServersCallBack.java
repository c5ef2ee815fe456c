package com.fenlevo.neosdk.callback;

/**
 * Callback for the server list, my-server list and server connect results.
 */
public interface ServersCallBack {
    void onServersListSuccess(String result);

    void onServersListFail(int code, String msg);

    void onMyServersListSucess(String result);

    void onMyServersListFail(int code, String msg);

    void onConnectServerSucess();

    void onConnectServerFail(int code, String msg);
}
