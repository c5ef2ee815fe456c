package com.fenlevo.neosdk.callback;

/**
 * Callback fired when the user confirms, or a step finishes.
 */
public interface NeoOKCallBack {
    void onOk();
}
