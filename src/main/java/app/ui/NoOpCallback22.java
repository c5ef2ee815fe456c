/*
 * VoidCallback2 whose invoke has no effect, for use where a callback is required but nothing
 * should happen.
 */
package app.ui;

public final class NoOpCallback22 implements VoidCallback2 {
    @Override
    public void invoke() {
        // Do nothing
    }
}
