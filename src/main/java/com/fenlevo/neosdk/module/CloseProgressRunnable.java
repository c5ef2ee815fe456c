/*
 * A Runnable that closes the shared progress dialog held by ProgressUtil, so the close can be
 * posted to a handler or thread and run later.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class CloseProgressRunnable implements Runnable {
    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
