package com.torbenix.ejoysdk.utils.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker threads of the Ejoy side. High-priority network and file tasks get a pool of their own,
 * so they are not queued behind other work.
 */
public class TaskPool {
    private static final int NETWORK_HIGH_THREADS = 4;
    private static ExecutorService sNetworkHighPool;

    private static synchronized ExecutorService networkHighPool() {
        if (sNetworkHighPool == null) {
            final AtomicInteger count = new AtomicInteger();
            sNetworkHighPool = Executors.newFixedThreadPool(NETWORK_HIGH_THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "ejoysdk-network-high-" + count.incrementAndGet());
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                }
            });
        }
        return sNetworkHighPool;
    }

    public static void postNetworkTaskHigh(Runnable task) {
        networkHighPool().execute(task);
    }
}
