/*
 * VoidCallback2 whose invoke does nothing, for places that need a callback but no action.
 */
package app.ui;

public final class NoOpCallback15 implements VoidCallback2 {

    public NoOpCallback15() {
    }

    @Override
    public final void invoke() {
    }
}
