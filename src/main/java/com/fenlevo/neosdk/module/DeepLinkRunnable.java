/*
 * Handles a deep link the manager has stored: it opens the matching user-center page once and then
 * clears the stored value.
 */
package com.fenlevo.neosdk.module;

import android.text.TextUtils;

import app.ui.UserCenterRouter;

public final class DeepLinkRunnable implements Runnable {
    public final ManagerUiRunnable holder;

    public DeepLinkRunnable(ManagerUiRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // TextUtils.isEmpty is true for both null and "", so a cleared or never-set link type does
        // nothing.
        if (!TextUtils.isEmpty(holder.manager.deepLinkType)) {
            NeoManager manager = holder.manager;
            UserCenterRouter.navigate(manager.act, manager.deepLinkType);
            // The value is cleared after navigation so that running this again, for example on a
            // later resume, does not open the same page a second time.
            holder.manager.deepLinkType = null;
        }
    }
}
