/*
 * run() returns at once and has no effect.
 */
package app.ui;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
