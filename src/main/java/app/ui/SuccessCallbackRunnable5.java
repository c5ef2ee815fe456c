/*
 * Runnable that calls onSuccess on its InviteChargeTask's callback, so that call can be queued on
 * a thread or handler.
 */
package app.ui;

public final class SuccessCallbackRunnable5 implements Runnable {

    public final InviteChargeTask owner;

    public SuccessCallbackRunnable5(InviteChargeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.callback.onSuccess();
    }
}
