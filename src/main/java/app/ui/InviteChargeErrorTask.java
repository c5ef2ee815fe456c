/*
 * Captures an error code and message so that an invite-charge failure can be delivered later. On
 * whatever thread runs it, this calls the callback's onError with the captured code and message.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InviteChargeCallBack;

public final class InviteChargeErrorTask implements Runnable {
    public final InviteChargeCallBack callback;
    public final int code;
    public final String message;

    public InviteChargeErrorTask(InviteChargeCallBack inviteChargeCallBack, int i, String str) {
        this.callback = inviteChargeCallBack;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
