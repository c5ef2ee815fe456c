/*
 * Does the same as ThreadCheckAltCallback: it ignores the response, hands a RefreshMessageListener
 * to ThreadUtil.checkThread and swallows any errors.
 */
package com.ixsazo.neo_user.viewmodel;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.Callback3;
import app.ui.RefreshMessageListener;

public final class ThreadCheckCallback implements Callback3 {
    @Override
    public final void callback(Object s) {
        try {
            ThreadUtil.checkThread(new RefreshMessageListener());
        } catch (Exception localException) {
        }
    }
}
