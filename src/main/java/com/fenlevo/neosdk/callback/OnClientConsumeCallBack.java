/*
 * Declares one callback that delivers a client consume result as a JSON string.
 */
package com.fenlevo.neosdk.callback;

public interface OnClientConsumeCallBack {

    void onClientConsume(String jsonString);
}
