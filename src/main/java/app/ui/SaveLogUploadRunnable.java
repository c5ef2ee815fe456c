/*
 * Looks for saved log files in a neoSaveLog folder under the app's files directory and creates the
 * folder if it is absent. If files exist, it hands the whole array to LogUploader.resendSavedLogs
 * starting at index 0; otherwise it only logs why nothing was sent.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.File;

public final class SaveLogUploadRunnable implements Runnable {
    @Override
    public final void run() {
        File logDir;
        Context context = ContextUtil.context;
        try {
            String storagePath = FileUtils.getFilesDirPath(context);
            logDir = new File(storagePath, "neoSaveLog");
            if (!logDir.exists()) {
                // The result of mkdir is ignored; the exists() check below decides whether to go
                // on, so a failed create is logged the same as a missing folder.
                logDir.mkdir();
            }
        } catch (Exception e) {
            logDir = null;
        }
        if (logDir != null && logDir.exists()) {
            // listFiles returns null if the path cannot be read as a directory; that case is
            // treated like an empty folder.
            File[] logFiles = logDir.listFiles();
            if (logFiles == null || logFiles.length == 0) {
                NeoLog.i("neoSaveLog 日志路径下不存在文件，无需上传 ");
                return;
            }
            LogUploader.resendSavedLogs(logFiles, 0);
            return;
        }
        NeoLog.i("neoSaveLog 日志路径不存在，无需上传 ");
    }

}
