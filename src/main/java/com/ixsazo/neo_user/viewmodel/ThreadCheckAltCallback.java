/*
 * Ignores the response and passes a new RefreshMessageListener to ThreadUtil.checkThread; any
 * exception is swallowed.
 */
package com.ixsazo.neo_user.viewmodel;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.Callback3;
import app.ui.RefreshMessageListener;

public final class ThreadCheckAltCallback implements Callback3 {
    @Override
    public final void callback(Object s) {
        try {
            ThreadUtil.checkThread(new RefreshMessageListener());
        } catch (Exception localException) {
        }
    }
}
