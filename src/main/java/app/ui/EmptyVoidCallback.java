/*
 * A VoidCallback2 whose invoke does nothing, for places that require a callback.
 */
package app.ui;

public final class EmptyVoidCallback implements VoidCallback2 {
    @Override
    public void invoke() {
    }
}
