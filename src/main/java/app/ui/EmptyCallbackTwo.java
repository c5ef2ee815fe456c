/*
 * Provides a VoidCallback2 whose invoke does nothing, for callers that need one.
 */
package app.ui;

public final class EmptyCallbackTwo implements VoidCallback2 {
    public final void invoke() {
    }
}
