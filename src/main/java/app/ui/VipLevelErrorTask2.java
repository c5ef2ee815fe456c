/*
 * Reports a VIP-level lookup failure to the checker's callback as error 1902011, with getVIPLevel
 * prefixed to the exception's localized message.
 */
package app.ui;

public final class VipLevelErrorTask2 implements Runnable {
    public final VipLevelFetcher holder;
    public final Exception error;

    public VipLevelErrorTask2(VipLevelFetcher f, Exception e) {
        this.holder = f;
        this.error = e;
    }

    @Override
    public void run() {
        holder.checker.callback.onError(1902011, "getVIPLevel" + error.getLocalizedMessage());
    }
}
