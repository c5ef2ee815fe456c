/*
 * When run, creates the shared HotFixManager if needed and starts LocalDataLoader with it and the
 * host activity on a background thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class HotFixStarter implements Runnable {
    public final SdkInitializer host;

    public HotFixStarter(SdkInitializer host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (HotFixManager.instance == null) {
            HotFixManager.instance = new HotFixManager();
        }
        HotFixManager.instance.getClass();
        ThreadUtil.runInSubThread(new LocalDataLoader(HotFixManager.instance, this.host.activity));
    }
}
