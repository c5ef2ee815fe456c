package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the unread message count.
 */
public interface NeoMsgCountCallback {
    void msgCountCallback(int count, String msg);
}
