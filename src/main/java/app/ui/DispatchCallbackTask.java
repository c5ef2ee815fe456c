/*
 * Runnable that forwards a stored payload to the holder's callback on whichever thread runs it.
 */
package app.ui;

public final class DispatchCallbackTask implements Runnable {
    public final BindInfoTask2 holder;
    public final String payload;
    public DispatchCallbackTask(BindInfoTask2 holder, String payload) {
        this.holder = holder;
        this.payload = payload;
    }
    @Override
    public final void run() {
        this.holder.callback.callback(this.payload);
    }
}
