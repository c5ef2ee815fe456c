/*
 * Shows the login toast for the activity held by the ActivityToastTask that queued it.
 */
package com.fenlevo.neosdk.base;

public final class LoginToastTask implements Runnable {

    public final ActivityToastTask toastTask;

    public LoginToastTask(ActivityToastTask toastTaskTemp) {
        toastTask = toastTaskTemp;
    }

    @Override
    public final void run() {
        NeoUtils.showLoginToast(toastTask.activity);
    }
}
