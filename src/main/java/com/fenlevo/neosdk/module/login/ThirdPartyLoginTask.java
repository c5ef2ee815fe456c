/*
 * Fallback when fast login fails: it shows the localized Neo_Third_party toast, then opens the
 * login view on the callback's activity through its manager.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.LocalizedToast;

public final class ThirdPartyLoginTask implements Runnable {
    public final FastLoginCallback owner;

    public ThirdPartyLoginTask(FastLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LocalizedToast.showToast("Neo_Third_party", this.owner.activity);
        this.owner.manager.openLoginView(this.owner.activity);
    }
}
