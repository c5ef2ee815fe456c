// Stand-in for Play Asset Delivery's AssetPackStateUpdateListener: told each AssetPackState
// change. The parameter is declared as Object because that is the form the SDK's listener
// (PadStateDispatcher) implements; it is always an AssetPackState.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(Object state);
}
