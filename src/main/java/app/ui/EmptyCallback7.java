/*
 * Callback whose invoke does nothing, for callers needing a VoidCallback2.
 */
package app.ui;

/** No-op callback. */
public final class EmptyCallback7 implements VoidCallback2 {
    @Override
    public void invoke() {
    }
}
