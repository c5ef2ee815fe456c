package com.fenlevo.neosdk.base.pad.callback;

/**
 * Result of the cellular data confirmation: the user confirmed or cancelled.
 */
public interface PadWIFICallback {
    void confirm();

    void cancel();
}
