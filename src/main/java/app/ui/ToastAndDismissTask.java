/*
 * Shows the stored message as a toast on the owner's host activity, then dismisses that host.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ToastAndDismissTask implements Runnable {


    public final ToastOwner owner;


    public final String message;

    public ToastAndDismissTask(ToastOwner owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.toast(owner.host.activity, this.message);
        owner.host.dismiss();
    }
}
