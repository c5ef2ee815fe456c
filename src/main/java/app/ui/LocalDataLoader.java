/*
 * Builds the hot-fix hash map once and then downloads the files that need updating. On the first
 * run, while fileMd5Map is still null, it hashes each asset under fenlevo and then under
 * NeoPlatform, skipping excluded paths. It then scans the .neohot directory in the app files
 * directory if that exists. Finally it asks HotFixManager for the update list and downloads it
 * when the list is not empty. Any exception is swallowed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LocalDataLoader implements Runnable {
    public final HotFixManager loader;
    public final Context context;

    public LocalDataLoader(HotFixManager hotFixManager, Activity activity) {
        this.loader = hotFixManager;
        this.context = activity;
    }

    @Override
    public void run() {
        try {
            HotFixManager loader = this.loader;
            // The null check turns later runs into no-ops. The map is assigned before it is
            // filled, so a failure partway through leaves a partial map, and later runs do not
            // rebuild it.
            if (loader.fileMd5Map == null) {
                loader.fileMd5Map = new HashMap<>();
                HotFixManager loader2 = this.loader;
                Context context = this.context;
                ArrayList<String> listAssets = AssetLister.listAssets(context, "fenlevo");
                Iterator<String> it = listAssets.iterator();
                while (it.hasNext()) {
                    String str = it.next();
                    if (!HotFixManager.isSkippedPath(str)) {
                        loader2.fileMd5Map.put(
                            str, HotFixManager.md5Of(context, str, true));
                    }
                }
                HotFixManager loader3 = this.loader;
                Context context2 = this.context;
                // NeoPlatform assets are added after fenlevo, so a path present in both keeps the
                // NeoPlatform hash.
                ArrayList<String> listAssets2 = AssetLister.listAssets(context2, "NeoPlatform");
                Iterator<String> it2 = listAssets2.iterator();
                while (it2.hasNext()) {
                    String str = it2.next();
                    if (!HotFixManager.isSkippedPath(str)) {
                        loader3.fileMd5Map.put(
                            str, HotFixManager.md5Of(context2, str, true));
                    }
                }
                HotFixManager loader4 = this.loader;
                // The directory is resolved from ContextUtil.context, not from the context passed
                // to this loader.
                File file = new File(
                    FileUtils.getFilesDirPath(ContextUtil.context),
                    ".neohot");
                if (file.exists()) {
                    loader4.scanDirectory(file);
                }
                ArrayList fetchUpdateList = this.loader.fetchUpdateList(this.context);
                // A null or empty update list downloads nothing.
                if (fetchUpdateList != null && fetchUpdateList.size() > 0) {
                    HotFixManager.downloadFiles(fetchUpdateList);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
