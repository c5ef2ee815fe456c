/*
 * Runnable that calls the owning BindThirdTask's callback with an empty string.
 */
package app.ui;

public final class EmptyCallbackRunnable2 implements Runnable {
    public final BindThirdTask owner;


    public EmptyCallbackRunnable2(BindThirdTask bTask) {

        this.owner = bTask;

    }


    @Override
    public final void run() {

        this.owner.callback.callback("");

    }

}
