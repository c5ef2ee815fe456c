package com.fenlevo.neosdk.log;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.LogUploader;
import app.ui.SaveLogUploadRunnable;

/**
 * Holds the log switches that the server config sets at init, and sends the logs that the SDK
 * collects when a call fails.
 */
public class Collections {
    private static Collections instance;

    /** Core logs: failed API calls reported through saveLog. */
    private boolean openCoreLog = false;
    /** Other logs. */
    private boolean openLog = false;
    /** Whether logs saved while offline are sent again once the network is back. */
    private boolean logUpdate = false;

    public static synchronized Collections getInstance() {
        if (instance == null) {
            instance = new Collections();
        }
        return instance;
    }

    public boolean isOpenCoreLog() {
        return openCoreLog;
    }

    public void setOpenCoreLog(boolean openCoreLog) {
        this.openCoreLog = openCoreLog;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setLogUpdate(boolean logUpdate) {
        this.logUpdate = logUpdate;
    }

    /**
     * Sends the log of one failed call: apiType names the call (1 init, 4 server, 7 pay, ...),
     * type is the log type as text ("2": API error), apiData the request (NeoUtils.getPostData),
     * apiResult the error (NeoUtils.getErrorMsg) and api the URL or method. Nothing is sent while
     * both switches are off. Without network LogUploader saves the log to a file instead.
     */
    public void saveLog(Context context, int apiType, String type, String apiData, String apiResult, String api) {
        if (!openCoreLog && !openLog) {
            return;
        }
        LogUploader.uploadLogAsync("", "", apiResult, apiData, UploadLogConstant.API_RESULT_ERROR, Integer.parseInt(type), api, apiType);
    }

    /**
     * Called when the network is back: sends the logs saved while offline, from the first file,
     * if the config allows it.
     */
    public void logReport(Context context, int index) {
        if (!logUpdate) {
            return;
        }
        ThreadUtil.runInSubThread(new SaveLogUploadRunnable());
    }
}
