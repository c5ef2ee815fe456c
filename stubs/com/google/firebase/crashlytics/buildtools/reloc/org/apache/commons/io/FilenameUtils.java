// Stand-in for the FilenameUtils that Firebase Crashlytics' build tools carry relocated: joins a
// base path and a file name.
package com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io;

import java.io.File;
import java.util.ArrayDeque;

public final class FilenameUtils {
    private FilenameUtils() {
    }

    /**
     * Joins basePath and fileName and normalises the result; an absolute fileName is taken as it
     * is. Null when either part is null or the path climbs above its root.
     */
    public static String concat(String basePath, String fileName) {
        if (fileName == null || (basePath == null && !fileName.startsWith(File.separator))) {
            return null;
        }
        String path = fileName.startsWith(File.separator) ? fileName
                : basePath.isEmpty() ? fileName : basePath + File.separator + fileName;
        String[] parts = path.split("/+");
        ArrayDeque<String> kept = new ArrayDeque<>();
        for (String part : parts) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                if (kept.isEmpty()) {
                    return null;
                }
                kept.removeLast();
            } else {
                kept.addLast(part);
            }
        }
        String joined = String.join(File.separator, kept);
        return path.startsWith(File.separator) ? File.separator + joined : joined;
    }
}
