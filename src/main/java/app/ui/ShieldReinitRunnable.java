/*
 * Runnable that logs a reinit message, then calls init on the ShieldRequestTask's owner with the
 * task's activity and false.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ShieldReinitRunnable implements Runnable {
    public final ShieldRequestTask task;

    public ShieldReinitRunnable(ShieldRequestTask shieldRequestTask) {
        this.task = shieldRequestTask;
    }

    @Override
    public final void run() {
        NeoLog.i("shieldHttp", "shieldHttp reinit ShieldManger!!!", "");
        ShieldRequestTask shieldRequestTask = this.task;
        shieldRequestTask.owner.init(shieldRequestTask.activity, false);
    }
}
