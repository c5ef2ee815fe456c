/*
 * Delivers a stored string to the owner's callback when run, so the call can be handed to a thread
 * or executor.
 */
package app.ui;

public final class StringCallbackRunnable implements Runnable {
    public final NeoCoinFetcher owner;
    public final String value;

    public StringCallbackRunnable(NeoCoinFetcher owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.callback.callback(this.value);
    }
}
