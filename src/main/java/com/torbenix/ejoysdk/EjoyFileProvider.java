/*
 * Shares files with other apps through a content URI. A source file is copied into an
 * ejoysdk_file_provider subfolder of the app cache, and the URI is built for that copy under this
 * provider's package-derived authority. The files-directory variant uses the same naming but is
 * not used by getFileUri.
 */
package com.torbenix.ejoysdk;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import androidx.core.content.FileProvider;
import com.torbenix.ejoysdk.utils.FileUtil;
import com.torbenix.ejoysdk.utils.LogUtil;

import java.io.File;

public class EjoyFileProvider extends FileProvider{
    private static final String EJOY_FILE_PROVIDER_DIR = "ejoysdk_file_provider";
    public static String getFileProviderAuthorities(@NonNull Context context) {
        // For package com.example.game the authority is com.example.game.ejoysdk.fileprovider; it
        // has to match the authority this provider is registered under, or getUriForFile throws.
        return context.getPackageName() + ".ejoysdk.fileprovider";
    }

    public static String getCachePath(@NonNull Context context){
        return context.getCacheDir().getAbsolutePath() + File.separator + EJOY_FILE_PROVIDER_DIR;
    }

    public static String getFilesPath(@NonNull Context context){
        return context.getFilesDir().getAbsolutePath() + File.separator + EJOY_FILE_PROVIDER_DIR;
    }

    public static File copyToCacheDir(@NonNull Context context, @NonNull File src){
        File dstFile = new File(getCachePath(context), src.getName());
        boolean copyResult = FileUtil.copyFile(src, dstFile);
        LogUtil.i("EjoyFileProvider copyToCacheDir result: " + copyResult);
        // The copy keeps the source file name; null signals that FileUtil.copyFile reported
        // failure.
        return copyResult ? dstFile : null;
    }

    public static File copyToFilesDir(@NonNull Context context, @NonNull File src){
        File dstFile = new File(getFilesPath(context), src.getName());
        boolean copyResult = FileUtil.copyFile(src, dstFile);
        LogUtil.i("EjoyFileProvider copyToFilesDir result: " + copyResult);
        return copyResult ? dstFile : null;
    }

    public static Uri getFileUri(@NonNull Context context, @NonNull File src) {
        String authority = getFileProviderAuthorities(context);
        Uri contentUri = null;

        // Null is returned when the copy fails. On success the URI points at the cached copy, not
        // at src, so later changes to src are not seen through it.
        File cacheFile = copyToCacheDir(context, src);
        if(cacheFile != null){
            contentUri = FileProvider.getUriForFile(context, authority, cacheFile);
            LogUtil.i("EjoyFileProvider getFileUri 24 succ");
        }else{
            LogUtil.i("EjoyFileProvider getFileUri 24 Fail");
        }
        return contentUri;
    }

}
