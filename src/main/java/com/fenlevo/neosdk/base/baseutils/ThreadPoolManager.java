package com.fenlevo.neosdk.base.baseutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two pools behind ThreadUtil: one for ordinary background work, which grows as needed, and one
 * of three threads for downloads, so large transfers do not hold up requests.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ExecutorService taskPool = Executors.newCachedThreadPool();
    private final ExecutorService downloadPool = Executors.newFixedThreadPool(3);

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable run) {
        taskPool.execute(run);
    }

    public void addDownloadTask(Runnable run) {
        downloadPool.execute(run);
    }
}
