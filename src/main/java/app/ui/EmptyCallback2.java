/*
 * A VoidCallback2 whose invoke does nothing, for callers that require some callback instance.
 */
package app.ui;

public final class EmptyCallback2 implements VoidCallback2 {
    public EmptyCallback2() {
    }

    @Override
    public final void invoke() {
    }
}
