// Stand-in for Play Asset Delivery's AssetPackManager. A pack is a folder under the app's files
// dir (assetpacks/<name>/assets). Nothing is downloaded here: fetching a pack makes its folder at
// once and reports it COMPLETED to the registered listeners (on the main thread); removing it
// deletes the folder. There is no cellular network to confirm, so that dialog answers RESULT_OK.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackManager {
    static final int STATUS_CANCELED = 6;
    static final int STATUS_COMPLETED = 4;
    static final int STATUS_NOT_INSTALLED = 8;

    private final File root;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.root = new File(context.getFilesDir(), "assetpacks");
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Tasks.forResult(states(packNames, -1));
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (String name : packNames) {
            new File(assetsDir(name)).mkdirs();
            AssetPackState state = state(name, -1);
            List<AssetPackStateUpdateListener> targets;
            synchronized (this) {
                targets = new ArrayList<>(listeners);
            }
            for (AssetPackStateUpdateListener listener : targets) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onStateUpdate(state));
            }
        }
        return getPackStates(packNames);
    }

    /** Fetches finish at once, so only a pack that is not there is reported cancelled. */
    public AssetPackStates cancel(List<String> packNames) {
        return states(packNames, STATUS_CANCELED);
    }

    public Task<Void> removePack(String packName) {
        delete(new File(root, packName));
        return Tasks.forResult(null);
    }

    public AssetPackLocation getPackLocation(String packName) {
        File dir = new File(root, packName);
        return dir.isDirectory() ? new AssetPackLocation(assetsDir(packName)) : null;
    }

    public Map<String, AssetPackLocation> getPackLocations() {
        Map<String, AssetPackLocation> locations = new HashMap<>();
        String[] names = root.list();
        if (names != null) {
            for (String name : names) {
                locations.put(name, getPackLocation(name));
            }
        }
        return locations;
    }

    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Tasks.forResult(Activity.RESULT_OK);
    }

    private AssetPackStates states(List<String> packNames, int statusIfMissing) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            states.put(name, state(name, statusIfMissing));
        }
        return new AssetPackStates(states);
    }

    private AssetPackState state(String name, int statusIfMissing) {
        boolean installed = new File(root, name).isDirectory();
        int status = installed ? STATUS_COMPLETED : statusIfMissing >= 0 ? statusIfMissing : STATUS_NOT_INSTALLED;
        return new AssetPackState(name, status);
    }

    private String assetsDir(String packName) {
        return new File(new File(root, packName), "assets").getPath();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
