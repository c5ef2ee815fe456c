/*
 * VoidCallback2 whose invoke does nothing, for callers that need a callback.
 */
package app.ui;

public final class NoOpListener3 implements VoidCallback2 {
    @Override
    public final void invoke() {
        // Intentional no-op
    }
}
