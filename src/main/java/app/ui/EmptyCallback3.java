/*
 * A VoidCallback2 whose invoke does nothing, for callers that require one.
 */
package app.ui;

public final class EmptyCallback3 implements VoidCallback2 {

    @Override
    public final void invoke() {
        // No operation
    }
}
