/*
 * Runnable that calls onSuccess on the host task's callback, reading host.callback when it runs
 * and not at construction.
 */
package app.ui;

/**
 * 成功回调
 */
public final class SuccessRunnable4 implements Runnable {
    public final InviteAddDataTask host;

    public SuccessRunnable4(InviteAddDataTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.callback.onSuccess();
    }
}
