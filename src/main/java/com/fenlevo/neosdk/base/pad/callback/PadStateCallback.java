package com.fenlevo.neosdk.base.pad.callback;

import com.google.android.play.core.assetpacks.AssetPackStates;

/**
 * Callback that receives the asset pack states, or null when they could not be read.
 */
public interface PadStateCallback {
    void onComplete(AssetPackStates states);
}
