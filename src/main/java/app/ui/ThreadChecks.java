/*
 * Static helper that passes a new BindClearer to ThreadUtil.checkThread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public abstract class ThreadChecks {
    public static void checkThread() {
        ThreadUtil.checkThread(new BindClearer());
    }
}
