/*
 * Runnable wrapper that builds the shared HTTP headers through HttpHelper whenever it is run.
 */
package com.fenlevo.neosdk;

import app.ui.HttpHelper;

public final class InitTask implements Runnable {
    @Override
    public final void run() {
        HttpHelper.buildCommonHeaders();
    }
}
