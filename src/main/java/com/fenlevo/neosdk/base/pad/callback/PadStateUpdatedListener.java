/*
 * Play Asset Delivery progress split by status: whoever receives an AssetPackState calls the one
 * method that matches its status, handing over the state with its byte counts and error code.
 */
package com.fenlevo.neosdk.base.pad.callback;

import com.google.android.play.core.assetpacks.AssetPackState;

/**
 * Listener with one method for each asset pack download status.
 */
public interface PadStateUpdatedListener {
    void unKnown(AssetPackState state);

    void pending(AssetPackState state);

    void downloading(AssetPackState state);

    void transferring(AssetPackState state);

    void completed(AssetPackState state);

    void failed(AssetPackState state);

    void canceled(AssetPackState state);

    void waitingForWIFI(AssetPackState state);

    void notInstall(AssetPackState state);
}
