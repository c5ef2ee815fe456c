/*
 * Opens the user center when NeoManager reports one. Otherwise it falls back to switching account,
 * passing the flag given at construction.
 */
package com.fenlevo.neosdk;

import com.fenlevo.neosdk.module.NeoManager;

import app.ui.VoidAction;

public final class UserCenterAction implements VoidAction {
    public final boolean switchAccount;

    public UserCenterAction(boolean account) {
        switchAccount = account;
    }

    @Override
    public final void execute() {
        if (NeoManager.getInstance().hasUserCenter()) {
            NeoManager.getInstance().openUserCenter();
        } else {
            boolean check = switchAccount;
            NeoManager.getInstance().switchAccout(check);
        }
    }
}
