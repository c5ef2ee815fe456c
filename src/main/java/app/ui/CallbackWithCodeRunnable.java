/*
 * Runnable that, when run, passes its stored integer code and an empty message to the owner's
 * listener callback.
 */
package app.ui;

public final class CallbackWithCodeRunnable
implements Runnable {
    public final CodeFetcher owner;
    public final int code;

    public CallbackWithCodeRunnable(CodeFetcher codeFetcher, int n) {
        this.owner = codeFetcher;
        this.code = n;
    }

    @Override
    public final void run() {
        this.owner.listener.callback(this.code, "");
    }
}
