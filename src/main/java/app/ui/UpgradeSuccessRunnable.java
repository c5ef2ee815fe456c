/*
 * Forwards an upgrade-success notice to the callback that NeoManager holds whenever it runs.
 */
package app.ui;

import com.fenlevo.neosdk.module.NeoManager;

public final class UpgradeSuccessRunnable implements Runnable {
    public UpgradeSuccessRunnable() {
    }

    @Override
    public final void run() {
        NeoManager.getInstance().getCallBack().onUpgradeSuccess();
    }
}
