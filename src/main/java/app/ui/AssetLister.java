/*
 * Walks the app's bundled assets under a folder depth first and returns one flat list of relative
 * paths to the leaf entries, recursing into each subfolder and merging its results.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public abstract class AssetLister {
    public static ArrayList listAssets(Context context, String folderName) {
        ArrayList fileList = new ArrayList();
        AssetManager assetManager = context.getAssets();
        try {
            String[] fileNames = assetManager.list(folderName);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    String relativePath = folderName + "/" + fileName;
                    // An entry whose own listing is empty is taken as a file, and anything with
                    // children is descended into. For example, "img" holding "a.png" and
                    // "sub/b.png" yields "img/a.png" and "img/sub/b.png".
                    if (assetManager.list(relativePath).length == 0) {
                        fileList.add(relativePath);
                    } else {
                        fileList.addAll(listAssets(context, relativePath));
                    }
                }
            }
        } catch (IOException e) {
            // An IOException ends the walk at that level only, and the paths gathered before it
            // are still returned to the caller.
            e.printStackTrace();
        }
        return fileList;
    }
}
