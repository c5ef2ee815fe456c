/*
 * Completion listener for a single-pack state query. It casts the task result to AssetPackStates,
 * looks up the pack named at construction, and reads its status, error code and byte progress. A
 * failed task makes getResult throw RuntimeExecutionException, which is caught and logged.
 */
package com.fenlevo.neosdk;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

public final class PackStateListener implements OnCompleteListener {
    public final String gameItemsPackName;

    public PackStateListener(final String packStates) {
        gameItemsPackName = packStates;
    }

    @Override
    public final void onComplete(Task t) {
        try {
            AssetPackStates assetPackStates = (AssetPackStates) t.getResult();
            // Returns null for a name that was not in the query; the next line then throws
            // NullPointerException, which this catch does not handle.
            AssetPackState gameItemsPackState = assetPackStates.packStates()
                    .get(gameItemsPackName);
            gameItemsPackState.status();
            gameItemsPackState.errorCode();
            gameItemsPackState.totalBytesToDownload();
            gameItemsPackState.bytesDownloaded();
            gameItemsPackState.transferProgressPercentage();
        } catch (RuntimeExecutionException e) {
            Log.d("MainActivity", e.getMessage());
        }
    }
}
