/*
 * Wraps the manager's getLocalMd5 call in a Runnable so it can be handed to a thread or handler.
 */
package com.fenlevo.neosdk.module;

public final class Md5Runnable implements Runnable {
    public final NeoManager manager;

    public Md5Runnable(NeoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.getLocalMd5();
    }
}
