/*
 * Facade over Play Asset Delivery. Each pack operation gets an AssetPackManager for the given
 * context and forwards the pack names to it. Asynchronous results go to the SDK's adapters:
 * PadStateDispatcher, PadStateCompleteListener, WifiConfirmListener and PackStateListener. No
 * manager or pack state is cached here, so the methods can be called in any order. The only shared
 * state is the lazily created singleton instance.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FilenameUtils;
import com.fenlevo.neosdk.base.pad.callback.PadStateCallback;
import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ui.PadStateCompleteListener;
import app.ui.PadStateDispatcher;
import app.ui.SingletonHolder;
import app.ui.WifiConfirmListener;

public class NeoAdvancedSDK {
    /**
     * Created lazily by getInstance and kept in this static field afterwards.
     */
    private static NeoAdvancedSDK neoAdvancedSDK;

    /**
     * Private, so instances come only from getInstance.
     */
    private NeoAdvancedSDK() {

    }

    public static NeoAdvancedSDK getInstance() {
        if (neoAdvancedSDK == null) {
            neoAdvancedSDK = new NeoAdvancedSDK();
        }
        return neoAdvancedSDK;
    }

    public void test(Context context, final Map dd) {

    }

    /**
     * Queries the state of one pack; PackStateListener reads the result by looking up the same
     * name in the returned map.
     */
    public static void testPad(Context context, String packName) {
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);

        Task<AssetPackStates> task = assetPackManager.getPackStates(Collections.singletonList(packName));
        task.addOnCompleteListener(new PackStateListener(packName));
    }

    /**
     * Every pack state change reported by the manager is forwarded to padListener through
     * PadStateDispatcher.
     */
    public void registerListener(Context context, final PadStateUpdatedListener padListener) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(context);
        padManage.registerListener(new PadStateDispatcher(padListener));
    }

    /**
     * Returns the pack's assets directory joined with assetDirectory, or null when the manager has
     * no location for the pack, for example before the pack has been downloaded. Example: an
     * assets path of "/x/assets" with "levels" gives "/x/assets/levels".
     */
    public String getAbsoluteAssetPath(Context context, String packName, String assetDirectory) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(context);
        AssetPackLocation packLocation = padManage.getPackLocation(packName);
        if (packLocation == null) {
            return null;
        }
        return FilenameUtils.concat(packLocation.assetsPath(), assetDirectory);
    }

    public Map<String, AssetPackLocation> getPackLocations(Activity context) {
        SingletonHolder.getInstance();
        return AssetPackManagerFactory.getInstance(context).getPackLocations();
    }

    /**
     * Starts downloads for the named packs; progress is reported to listeners registered via
     * registerListener, not returned here.
     */
    public void fetch(Context context, List<String> packNames) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(context);
        padManage.fetch(packNames);
    }

    /**
     * Asynchronous: stateCallback is reached through PadStateCompleteListener when the state query
     * completes, not before this method returns.
     */
    public void getAssetPackState(Context context, List<String> packNames, final PadStateCallback stateCallback) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(context);
        PadStateCompleteListener callback = new PadStateCompleteListener(stateCallback);
        padManage.getPackStates(packNames).addOnCompleteListener(callback);
    }

    public void cancel(Context context, List<String> packNames) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(context);
        padManage.cancel(packNames);
    }

    /**
     * Asks the user to allow downloading over mobile data. Only a successful task reaches
     * padCallback, through WifiConfirmListener, so a failed dialog task produces no callback.
     */
    public void showCellularDataConfirmation(Activity activity, final PadWIFICallback padCallback) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(activity);
        Task<Integer> task = padManage.showCellularDataConfirmation(activity);
        WifiConfirmListener listener = new WifiConfirmListener(padCallback);
        task.addOnSuccessListener(listener);
    }

    /**
     * Removes the named pack from device storage.
     */
    public void removePack(Activity context, String assetPackName) {
        SingletonHolder.getInstance();
        AssetPackManager padManage = AssetPackManagerFactory.getInstance(context);
        padManage.removePack(assetPackName);
    }

    /**
     * Always throws a RuntimeException, whatever context is passed.
     */
    public void crash(Context context) {
        throw new RuntimeException("Test Crash");
    }
}
