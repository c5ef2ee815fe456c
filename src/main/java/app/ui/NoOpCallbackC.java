/*
 * Implements VoidCallback2 with an invoke method that has no effect.
 */
package app.ui;

public final class NoOpCallbackC implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
