/*
 * Prepares and starts a log upload. It checks that the source path exists, can delete non-zip
 * files from the gameLog cache folder, zips the source file or folder into that folder, and then
 * hands the zip to UploadLogTask on a sub thread. UploadState.uploading is cleared on each early
 * exit that starts no upload, and this class leaves it unchanged once UploadLogTask has been
 * started.
 */
package app.ui;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

import java.io.File;
import java.util.Locale;

/**
 * Runnable task for uploading log files
 */
public final class LogUploadTask implements Runnable {
    public final String filePath;
    public final boolean clearOldLogs;
    public final String uploadType;
    public final NeoOKCallBack callback;
    
    public LogUploadTask(String filePath, boolean clearOldLogs, String uploadType) {
        this.filePath = filePath;
        this.clearOldLogs = clearOldLogs;
        this.uploadType = uploadType;
        // This constructor is the only one, so the callback passed on to UploadLogTask is always
        // null here.
        this.callback = null;
    }
    
    @Override
    public final void run() {
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            NeoLog.i("file not exists! plz check");
            // Each early exit that starts no upload clears UploadState.uploading.
            UploadState.uploading = false;
            return;
        }
        
        // Get base directory
        File logDir = new File(FileUtils.getCacheDirPath(ContextUtil.context), "gameLog");
        
        // Clear old logs if requested
        if (clearOldLogs) {
            try {
                // Only names that do not end in "zip", ignoring case, are deleted; for example
                // "a.log" is removed and "old.ZIP" is kept. listFiles returns null when the folder
                // does not exist yet, and the null check covers that.
                File[] oldLogs = logDir.listFiles((dir, name) ->
                    !name.toLowerCase(Locale.ROOT).endsWith("zip")
                );
                if (oldLogs != null) {
                    for (int i = 0; i < oldLogs.length; i++) {
                        File oldLog = oldLogs[i];
                        oldLog.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // The folder is created only after the cleanup, so on a first run the cleanup finds
        // nothing to delete.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        
        // Create zip file
        File zipFile = null;
        // A file and a directory go through the same zip call; a path that is neither leaves
        // zipFile null and takes the error branch below.
        if (sourceFile.isFile()) {
            zipFile = FileUtils.zipFile(filePath, logDir.getAbsolutePath(), "zip");
        } else if (sourceFile.isDirectory()) {
            zipFile = FileUtils.zipFile(filePath, logDir.getAbsolutePath(), "zip");
        }
        
        // Upload to S3 if zip created successfully
        if (zipFile != null) {
            String type = uploadType;
            NeoOKCallBack uploadCallback = callback;
            
            String gameAppId = HttpHelper.userAgent;
            NeoLog.log("upload", "postFileToS3 file");
            
            try {
                // A value from NeoUtils.getTimes(false) below 1800 stops the run and clears
                // uploading, for the default type and for every other type alike.
                long times = NeoUtils.getTimes(false);
                // isDefaultType is also passed to UploadLogTask; a null uploadType throws here and
                // is caught by the handler below.
                boolean isDefaultType = type.equals("default");
                
                if (isDefaultType) {
                    // Check upload interval limit for default type
                    if (times < 1800) {
                        NeoLog.i("postFileToS3 file limit! plz late");
                        UploadState.uploading = false;
                        return;
                    }
                } else {
                    // Check upload interval limit for other types
                    if (times < 1800) {
                        NeoLog.i("postFileToS3 file limit! plz late");
                        UploadState.uploading = false;
                        return;
                    }
                }
                
                // Start upload task in sub thread
                UploadLogTask uploadTask = new UploadLogTask(type, zipFile, isDefaultType, uploadCallback);
                ThreadUtil.runInSubThread(uploadTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UploadState.uploading = false;
            NeoLog.i("create zip  file error! plz check");
        }
    }
}
