/*
 * Posts a DeepLinkRunnable that wraps a ManagerUiRunnable for the manager to the UI thread, so run
 * can be called from any thread.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class DeepLinkDispatcher implements Runnable {
    public final NeoManager manager;

    public DeepLinkDispatcher(NeoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ThreadUtil.runInUiThread(new DeepLinkRunnable(new ManagerUiRunnable(manager)));
    }
}
