package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/**
 * Shows a toast on the parent's activity, then starts the owner's code countdown.
 */
public final class ToastTask implements Runnable {
    public final PhoneCodeBindTask owner;
    public final String message;

    public ToastTask(PhoneCodeBindTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.toast(owner.owner.activity, message);
        owner.owner.startCountdown();
    }
}
