/*
 * Recursively walks an asset folder with AssetManager.list and returns a flat list of leaf asset
 * paths.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public abstract class AssetUtil {
    /**
     * Any entry whose own listing is empty is added as a leaf, so an empty folder is returned too;
     * for "a" holding folder "b" with file "c", the result is "a/b/c". An IOException ends the
     * walk but keeps the paths gathered so far.
     */
    public static ArrayList listAssetFiles(Context context, String path) {
        ArrayList files = new ArrayList();

        AssetManager assetManager = context.getAssets();

        String[] list = null;
        try {
            list = assetManager.list(path);
            if (list == null) {
                return files;
            }

            for (String item : list) {
                String fullPath = path + "/" + item;
                String[] subList = assetManager.list(fullPath);
                if (subList.length == 0) {
                    files.add(fullPath);
                } else {
                    files.addAll(listAssetFiles(context, fullPath));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }
}
