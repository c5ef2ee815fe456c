/*
 * Runs a single background consumer that drains a shared queue of log entries. Each entry becomes
 * a native storage call: a write, a flush, or a switch to a new file. Producers add to the queue
 * and call notifyRun, run waits on sync while the queue is empty, and quit ends the loop. The
 * first valid entry creates and initialises the storage protocol. Each write rolls over to the
 * day's file, deletes expired files, and is skipped when free space or file count is out of
 * bounds. Files are named by millisecond timestamps.
 */
package com.torbenix.ejoysdk.ejoylog;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.torbenix.ejoysdk.utils.DateUtil;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 调用NDK保存日志线程
 */
class EjoyLogThread extends Thread {
    private static final int CACHE_SIZE = 1024;  //缓存空间
    private static final long LONG = 86400000L; //1 day
    private static final int MINUTE = 60 * 1000; //1 minutes
    private static final String TAG = "EjoyLogThread";// 日志标签
    private ConcurrentLinkedQueue<EjoyLogModel> mCacheLogQueue;// 待写入日志
    private EjoyLogStorageProtocol mEjoyLogStorageProtocol;
    /**
     * Holds the DateUtil.getCurrentTime value from the last rollover. It is 0 until the first
     * write, which forces the rollover branch.
     */
    private long mCurrentDay; // 当前日志所属日期
    /**
     * Millisecond timestamp passed to ejoysdklog_open as the file prefix; 0 until a write or
     * scroll sets it.
     */
    private long mCurrentLogFileTime; // 当前log 文件名称日期
    private String mPath;// 日志路径
    private File mFileDirectory; // 目录文件夹
    /**
     * Volatile so that a quit from another thread is seen by the loop without holding sync.
     */
    private volatile boolean mIsRun = true; // 线程是否在运行 默认为开始
    /**
     * notifyRun and quit read this outside the lock, so they skip the notify while an entry is
     * being handled.
     */
    private volatile boolean mIsWorking; // 线程是否工作

    private long mMaxLogFileCount; // 最大文件个数
    private long mSaveTime; // 文件保存时间
    private long mMinSDCard; // 最小可用sdcard容量
    private long mMaxLogFile; // 单个文件的最大存储容量用于NDK写文件

    /**
     * 0 forces the space and file-count probe on the next write.
     */
    private long mLastTime; // 最近一次文件夹检测时间
    private boolean mIsSDCard; // sdcard是否可用
    private boolean mIsMoreThanMaxCount;// 文件数否超过最大值

    /**
     * 线程锁
     */
    private final Object sync = new Object();

    /**
     * 构造函数
     *
     * @param cacheLogQueue     待写入日志
     * @param path              日志本地目录
     * @param saveTime          文件保存时间
     * @param maxLogFile        最大存储空间
     * @param minSDcard         最小可用sdcard容量
     * @param maxLogFileCount   最大文件个数
     */
    EjoyLogThread(ConcurrentLinkedQueue<EjoyLogModel> cacheLogQueue, String path,
                  long saveTime, long maxLogFile, long minSDcard, long maxLogFileCount) {
        this.mCacheLogQueue = cacheLogQueue;
        this.mPath = path;

        this.mSaveTime = saveTime;
        this.mMaxLogFile = maxLogFile;
        this.mMinSDCard = minSDcard;
        this.mMaxLogFileCount = maxLogFileCount;
    }

    /**
     * 线程工作
     */
    void notifyRun() {
        // An entry queued while the loop is working needs no notify, because the loop polls again
        // before it waits.
        if (!mIsWorking) {
            synchronized (sync) {
                sync.notify();
            }
        }
    }

    /**
     * 退出线程
     */
    void quit() {
        // Clearing mIsRun first makes the loop exit after its current pass, so entries still
        // queued are not handled.
        mIsRun = false;
        if (!mIsWorking) {
            synchronized (sync) {
                sync.notify();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        while (mIsRun) {
            synchronized (sync) {
                mIsWorking = true;
                try {
                    // At most one entry is handled per pass while holding sync; a producer's
                    // notify blocks until that entry is done.
                    EjoyLogModel entry = mCacheLogQueue.poll();
                    if (entry == null) {
                        mIsWorking = false;
                        // An entry or quit that came while mIsWorking was still true sent no
                        // notify, so the queue and mIsRun are checked again before waiting.
                        if (mCacheLogQueue.isEmpty() && mIsRun) {
                            sync.wait();
                        }
                        mIsWorking = true;
                    } else {
                        action(entry);
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only mIsRun does.
                    e.printStackTrace();
                    mIsWorking = false;
                }
            }
        }
    }

    //获取当前ndk缓存文件名
    public long getCurrentFileName(){
        return mCurrentLogFileTime;
    }

    /**
     * 根据不同EjoyLogModel执行一定的action.
     *
     * @param logModel EjoyLogModel
     */
    private void action(EjoyLogModel logModel) {
        // Null or invalid entries are dropped before the storage protocol is created.
        if (logModel == null || !logModel.isValid()) {
            return;
        }
        // Created on this thread with the first valid entry, and init runs before the debug flag
        // is passed.
        if (mEjoyLogStorageProtocol == null) {
            mEjoyLogStorageProtocol = EjoyLogStorageProtocol.newInstance();
            //NDK 初始化
            mEjoyLogStorageProtocol.ejoysdklog_init(mPath, (int) mMaxLogFile);
            mEjoyLogStorageProtocol.ejoysdklog_debug(EjoyLog.sDebug);
        }
        if (logModel.action == EjoyLogModel.LogAction.WRITE) {
            doWriteLog2File(logModel.writeAction);
        } else if (logModel.action == EjoyLogModel.LogAction.FLUSH) {
            doFlushLog2File();
        }else if(logModel.action == EjoyLogModel.LogAction.SCROLL){
            doScrollFile();
        }
    }

    /**
     * 切换到以当前时间命名的新日志文件
     */
    private void doScrollFile(){
        // Does nothing until a valid entry has created the protocol. Resetting mLastTime forces
        // the space and count probe on the next write.
        if (mEjoyLogStorageProtocol!= null) {
            mCurrentLogFileTime = System.currentTimeMillis();
            mEjoyLogStorageProtocol.ejoysdklog_open(String.valueOf(mCurrentLogFileTime));
            mLastTime = 0;
        }
    }

    /**
     * 将ndk内存中的日志写入文件。
     */
    private void doFlushLog2File() {
        if (EjoyLog.sDebug) {
            Log.d(TAG, "ejoylog flush start");
        }
        if (mEjoyLogStorageProtocol != null) {
            mEjoyLogStorageProtocol.ejoysdklog_flush();
        }
    }

    /**
     * 判断当前时间是否仍在已记录的日志日期之内
     *
     * @return 是否为当前日志日期
     */
    private boolean isTodayOrFirstOpen() {
        long nowDay = System.currentTimeMillis();
        // True only strictly inside one day after mCurrentDay. With mCurrentDay = 0 at startup,
        // the window ends 86400000 ms after the epoch, so the first write always rolls over.
        return mCurrentDay < nowDay && (mCurrentDay + LONG) > nowDay;
    }

    /**
     * 根据文件保存时间删除过期文件
     *
     * @param dd 获取过期时间戳
     */
    private void deleteExpiredFileAndGetMaxFileName(long dd) {
        // The text before the first dot must parse as a long. Names without a dot at or below dd
        // are deleted, and every other numeric name counts toward the newest time. With dd = 1000,
        // "900" is deleted, "900.tmp" is kept and sets maxTime to 900, and "abc" throws
        // NumberFormatException, which is caught so the scan goes on.
        File file = new File(mPath);
        long maxTime = 0;
        if (file.isDirectory()) {
            String[] fileList = file.list();
            if (fileList != null) {
                for (String fileName : fileList) {
                    try {
                        if (!TextUtils.isEmpty(fileName)) {
                            String[] arrays = fileName.split("\\.");
                            if (arrays.length > 0) {
                                long time = Long.valueOf(arrays[0]);
                                if (time <= dd && arrays.length == 1) {
                                    File file1 = new File(mPath, fileName);
                                    file1.delete();
                                } else if (time > maxTime) {
                                    maxTime = time;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Keeps the previous file time when no numeric name was found.
                if (maxTime > 0) {
                    mCurrentLogFileTime = maxTime;
                }
            }
        }
    }

    /**
     * 调用ndk方法，讲日志写入指定路径下。
     *
     * @param writeAction EjoyLogWriteAction
     */
    private void doWriteLog2File(EjoyLogWriteAction writeAction) {
        if (EjoyLog.sDebug) {
            Log.d(TAG, "ejoylog write start");
        }
        if (mFileDirectory == null) {
            mFileDirectory = new File(mPath);
        }
        //检查目录，只保留有效日志。
        long nowTime = System.currentTimeMillis();
        // Runs on the first write and whenever the current time leaves the day window.
        if (!isTodayOrFirstOpen()) {
            long dd = DateUtil.getCurrentTime();
            deleteExpiredFileAndGetMaxFileName(dd - mSaveTime);
            mCurrentDay = dd;
            // Reuses the newest existing file if its timestamp falls within [dd, dd + one day).
            // Otherwise a new file named by the current time is started, so a file from the
            // previous day is never appended to.
            if (mCurrentLogFileTime == 0 || mCurrentLogFileTime<dd || mCurrentLogFileTime>= dd+LONG){
                mCurrentLogFileTime = nowTime;
            }
            mEjoyLogStorageProtocol.ejoysdklog_open(String.valueOf(mCurrentLogFileTime));
        }
        // Space and file count are probed at most once a minute, and the cached results gate every
        // write in between.
        if (nowTime - mLastTime > MINUTE) {
            mIsSDCard = isCanWriteSDCard();
            mIsMoreThanMaxCount = isMoreThanMaxCount();
            mLastTime = System.currentTimeMillis();
        }
        if (mIsSDCard && !mIsMoreThanMaxCount) {
            // A JSON entry is turned into text, with preLogType in front, only when no text was
            // set. The result is stored back on the action.
            if (writeAction.isJsonObject && TextUtils.isEmpty(writeAction.log)) {
                if (writeAction.logObject != null) {
                    writeAction.log = writeAction.preLogType + writeAction.logObject.toString();
                }
            }
            mEjoyLogStorageProtocol.ejoysdklog_write(writeAction.flag, writeAction.log, writeAction.localTime,
                    writeAction.threadName, writeAction.threadId, writeAction.isMainThread);
        }
    }

    /**
     * 判断文件夹内文件是否大于最大值
     *
     * @return 是否大于最大值
     */
    private boolean isMoreThanMaxCount() {
        // Counts every entry in the directory. A path that is not a directory counts as under the
        // limit, while any error counts as over it and so blocks writes.
        try {
            File file = new File(mPath);
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                return listFiles != null && listFiles.length > mMaxLogFileCount;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * sdcard 是否可用
     */
    private boolean isCanWriteSDCard() {
        try {
            // Free bytes are blocks times block size: 1000 blocks of 4096 bytes give 4096000,
            // which passes when mMinSDCard is 1000000. A path that StatFs rejects counts as no
            // space.
            final StatFs statFs = new StatFs(mPath);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            if ((blocks * blockSize) > mMinSDCard) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断文件是否存在
     */
    private boolean isFile(String filename) {
        // Resolves filename inside mPath; directories and an empty mPath give false.
        if (TextUtils.isEmpty(mPath)) {
            return false;
        }
        File file = new File(mPath + File.separator + filename);
        return file.exists() && file.isFile();
    }
}
