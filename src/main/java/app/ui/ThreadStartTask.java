/*
 * Runnable that starts a SubThreadTask on a worker thread through ThreadUtil, using the owner's
 * context and a new TaskResultCallback.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ThreadStartTask implements Runnable {
    public final TaskContextHolder owner;

    public ThreadStartTask(TaskContextHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The returned instance is not kept.
        BackgroundTaskManager.getInstance();
        Context context = this.owner.context;
        ThreadUtil.runInSubThread(new SubThreadTask(context, new TaskResultCallback()));
    }
}
