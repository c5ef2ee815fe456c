/*
 * Declares one callback that reports an integer status code together with message text.
 */
package com.fenlevo.neosdk.callback;

public interface OnAdCallBack {
    void onAdStatus(int code, String message);
}
