/*
 * Runs the wrapped VoidAction when executed, and does nothing if it was built with null.
 */
package app.ui;

public final class DelegateRunnable implements Runnable {
    public final VoidAction task;

    public DelegateRunnable(VoidAction task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task != null) {
            this.task.execute();
        }
    }
}
