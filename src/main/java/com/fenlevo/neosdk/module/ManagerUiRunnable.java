/*
 * A Runnable that posts a DeepLinkRunnable through ThreadUtil.runInUiThread. That runnable reads
 * this object's manager to act on any pending deep link.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ManagerUiRunnable implements Runnable {
    public final NeoManager manager;

    public ManagerUiRunnable(NeoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ThreadUtil.runInUiThread(new DeepLinkRunnable(this));
    }
}
