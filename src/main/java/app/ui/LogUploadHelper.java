/*
 * Detects a rapid series of taps on a view and then tries to upload the current log file. A time
 * limit, wifi and the file's existence are checked first. The view is disabled while the checks
 * run and re-enabled on each early exit.
 */
package app.ui;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import java.io.File;

public abstract class LogUploadHelper {
    /**
     * Implements a multi-tap detector for a View click event.
     * Shifts timestamps in the given long array, records the current uptime,
     * and triggers log file upload if rapid taps are detected within 2 seconds.
     */
    public static void handleClickUpload(long[] times, final View view) {
        // times is a sliding window whose length sets how many taps are needed. Each call shifts
        // out the oldest entry and appends now, so with length 5 the fifth tap within 2000 ms of
        // the first passes.
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();

        // An oldest entry more than 2000 ms before now, such as an unfilled zero, ends the call
        // here.
        if (times[0] < times[times.length - 1] - 2000L) {
            return;
        }

        // Clearing the window makes the next upload need a full new series of taps.
        for (int i = 0; i < times.length; i++) {
            times[i] = 0L;
        }

        view.setEnabled(false);

        long nextAllowedTime = NeoUtils.getTimes(false);
        long threshold = 1800;
        // A value from NeoUtils.getTimes(false) below 1800 stops the upload and resets
        // UploadState.uploading.
        if (nextAllowedTime < threshold) {
            NeoLog.e("postFileToS3 file limit! plz late");
            UploadState.uploading = false;
            view.setEnabled(true);
            return;
        }

        String logPath = NeoLog.getLogFilePath();
        if (TextUtils.isEmpty(logPath) || !NeoData.getInstance().isWifi()) {
            NeoLog.i("plz upload it on wifi");
            view.setEnabled(true);
            return;
        }

        File fileToUpload = new File(logPath);
        if (!fileToUpload.exists()) {
            NeoLog.i("file not exists! plz check" + logPath);
            view.setEnabled(true);
            return;
        }

        UploadState uploader = UploadState.getInstance();
        String identifier = NeoLog.getLogFilePath();
        uploader.getClass();
        UploadState.uploadFile(identifier, "default", false);
    }
}
