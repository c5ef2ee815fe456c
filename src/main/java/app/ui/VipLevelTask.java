/*
 * Runnable that calls NeoManager.getVIPLevel() when run, so it can be queued on any thread.
 */
package app.ui;

import com.fenlevo.neosdk.module.NeoManager;

public final class VipLevelTask implements Runnable {
    @Override
    public final void run() {
        NeoManager.getInstance().getVIPLevel();
    }
}
