/*
 * Routes Runnables to threads. UI work is posted through one shared SubThreadHandler, and
 * background and download work goes to ThreadPoolManager. checkThread(VoidAction) runs the action
 * inline on the main thread and otherwise wraps it in a DelegateRunnable and posts it through the
 * handler.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.os.Handler;
import android.os.Looper;

import app.ui.DelegateRunnable;
import app.ui.SubThreadHandler;
import app.ui.VoidAction;

public class ThreadUtil {

    public static Handler handler =new SubThreadHandler();

    public ThreadUtil() {
    }
    public static void checkThread(VoidAction action) {
        if(ThreadUtil.isMainThread()) {
            // A null action on the main thread is skipped; off the main thread it is still wrapped
            // and posted.
            if(action != null) {
                action.execute();
            }
        }else {
            ThreadUtil.runInUiThread(new DelegateRunnable(action));
        }
    }
    public  static boolean isMainThread(){
        // Compares the current thread with the main looper's thread.
        return   Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void runDownloadTask(Runnable run) {
        ThreadPoolManager.getInstance().addDownloadTask(run);
    }

    public static void runInSubThread(Runnable run) {
        ThreadPoolManager.getInstance().addTask(run);
    }

    public static  void runInUiThread(Runnable runnable){
        handler.post(runnable);
    }

    public static void runPostDelayed(Runnable runnable ,long delay) {
        handler.postDelayed(runnable, delay);
    }
    public static  void checkThread(){
        // Reads both threads and discards them, so this overload has no result or effect.
        Thread.currentThread();
        Looper.getMainLooper().getThread();
    }
}
