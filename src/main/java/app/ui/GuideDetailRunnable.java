/*
 * Passes the stored GuideInfo to the callback field of the given GuideDetailTask when run.
 */
package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideDetailRunnable implements Runnable {
    public final GuideDetailTask task;
    public final GuideInfo info;

    public GuideDetailRunnable(GuideDetailTask task, GuideInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.callback.callback(info);
    }
}
