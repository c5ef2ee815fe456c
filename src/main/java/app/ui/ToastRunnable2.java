package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ToastRunnable2 implements Runnable {

    public final BindCodeTask owner;
    public final String message;

    public ToastRunnable2(BindCodeTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
       // Shows the toast on the owner's activity, then starts the dialog's code countdown (as
       // ToastTask does for a phone code), so the code can be typed into the same dialog.
       ToastHelper.toast(owner.owner.activity, message);
        owner.owner.startCountdown();
    }
}
