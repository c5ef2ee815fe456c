package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.ixsazo.sg.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** NeoAdvancedSDK's asset packs through the Play asset delivery stand-in: state, fetch, location, removal. */
@RunWith(RobolectricTestRunner.class)
public class AssetPackTest implements PadStateUpdatedListener, PadWIFICallback {
    /**
     * Written by the listener callbacks below and read by the test's waits and assertions.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void packIsFetchedLocatedAndRemoved() {
        GameRun game = new GameRun().open();
        NeoAdvancedSDK sdk = NeoAdvancedSDK.getInstance();
        List<String> packs = List.of("maps");
        sdk.registerListener(game.activity, this);
        AssetPackStates[] states = new AssetPackStates[1];
        // The state arrives through a callback, so the one-slot array lets the lambda store it for
        // the wait below.
        sdk.getAssetPackState(game.activity, packs, result -> states[0] = result);
        GameRun.await(() -> states[0] != null);
        // The state before any fetch is checked by its status code, and then by the pack having no
        // path yet.
        assertEquals(8, states[0].packStates().get("maps").status());
        assertNull(sdk.getAbsoluteAssetPath(game.activity, "maps", "levels"));

        // Registered before fetch, so the confirm callback is in place when the download starts.
        sdk.showCellularDataConfirmation(game.activity, this);
        sdk.fetch(game.activity, packs);
        GameRun.await(() -> events.contains("completed maps"));
        // The exact list shows that, by completion, only confirm and the completion of "maps" had
        // been recorded.
        assertEquals("[confirm, completed maps]", events.toString());
        String levels = sdk.getAbsoluteAssetPath(game.activity, "maps", "levels");
        // The path is built under the activity's files directory as
        // assetpacks/<pack>/assets/<path>, e.g. .../assetpacks/maps/assets/levels.
        assertEquals(new File(game.activity.getFilesDir(), "assetpacks/maps/assets/levels").getPath(), levels);
        // Only the parent, the pack's assets folder, has to exist; the levels entry itself is not
        // checked.
        assertTrue(new File(levels).getParentFile().isDirectory());
        assertEquals("[maps]", sdk.getPackLocations(game.activity).keySet().toString());

        // After removal, the same lookup gives no path again.
        sdk.removePack(game.activity, "maps");
        assertNull(sdk.getAbsoluteAssetPath(game.activity, "maps", "levels"));
    }

    /**
     * Each callback records a fixed label; completed also records the pack name, which the fetch
     * check above relies on.
     */
    @Override public void confirm() { events.add("confirm"); }
    @Override public void cancel() { events.add("cancel"); }
    @Override public void completed(AssetPackState state) { events.add("completed " + state.name()); }
    @Override public void unKnown(AssetPackState state) { events.add("unknown"); }
    @Override public void pending(AssetPackState state) { events.add("pending"); }
    @Override public void downloading(AssetPackState state) { events.add("downloading"); }
    @Override public void transferring(AssetPackState state) { events.add("transferring"); }
    @Override public void failed(AssetPackState state) { events.add("failed"); }
    @Override public void canceled(AssetPackState state) { events.add("canceled"); }
    @Override public void waitingForWIFI(AssetPackState state) { events.add("waitingForWIFI"); }
    @Override public void notInstall(AssetPackState state) { events.add("notInstall"); }
}
