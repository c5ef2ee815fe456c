/*
 * Empty VoidCallback2, used where a callback is required but no action is wanted.
 */
package app.ui;

public final class NoOpTask implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
