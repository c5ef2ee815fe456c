/*
 * Runnable that, when run, stores the captured email in the given LoginManager's email field, on
 * whichever thread runs it.
 */
package com.fenlevo.neosdk.module.login;

public final class EmailSetTask implements Runnable {
    public final LoginManager manager;
    public final String email;

    public EmailSetTask(LoginManager manager, String email) {
        this.manager = manager;
        this.email = email;
    }

    @Override
    public final void run() {
        this.manager.email = this.email;
    }
}
