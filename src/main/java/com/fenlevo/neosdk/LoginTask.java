/*
 * Runnable wrapper that starts a login on the NeoManager singleton each time it is run.
 */
package com.fenlevo.neosdk;

import com.fenlevo.neosdk.module.NeoManager;

public final class LoginTask implements Runnable {
    @Override
    public final void run() {
        NeoManager.getInstance().login();
    }
}
