/*
 * A Runnable that passes an empty string to the owning Callback3's callback method when run.
 */
package app.ui;

public final class EmptyCallbackTask6 implements Runnable {
    public final Callback3 owner;

    public EmptyCallbackTask6(Callback3 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.callback("");
    }
}
