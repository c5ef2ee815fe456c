/*
 * Provides a VoidCallback2 whose invoke does nothing, for callers that need one.
 */
package app.ui;

public final class EmptyCallback6 implements VoidCallback2 {
    public final void invoke() {
    }
}
