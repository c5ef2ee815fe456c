/*
 * A Runnable that only calls NeoManager.getLocalMd5, so that work can be scheduled or run on
 * another thread.
 */
package com.fenlevo.neosdk.module;

public final class LocalMd5Task implements Runnable {
    public final NeoManager manager;

    public LocalMd5Task(NeoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.getLocalMd5();
    }
}
