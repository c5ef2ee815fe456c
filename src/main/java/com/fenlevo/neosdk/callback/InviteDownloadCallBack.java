package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the inviter download data.
 */
public interface InviteDownloadCallBack {
    void onSuccess(String data);
}
