/*
 * Runnable that, when run, calls onSuccess on the callback of its DeleteServerDataTask.
 */
package app.ui;

public final class SuccessRunner implements Runnable {
    public final DeleteServerDataTask owner;

    public SuccessRunner(DeleteServerDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess();
    }
}
