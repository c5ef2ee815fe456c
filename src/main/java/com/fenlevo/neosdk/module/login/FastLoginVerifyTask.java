/*
 * Runs on the UI thread after a fast-login success: it records a fastlogin-call click event, then
 * passes the item's subtitle to the manager's fasetLoginVerfiy.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;

import app.ui.BaseMenuItem;

public final class FastLoginVerifyTask implements Runnable {
    public final FastLoginCallback callback;
    public final BaseMenuItem item;

    public FastLoginVerifyTask(FastLoginCallback callback, BaseMenuItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void run() {
        NeoUtils.logOnClick("dc_neo_sdk_fastlogin_call", 0);
        this.callback.manager.fasetLoginVerfiy(this.item.subtitle);
    }
}
