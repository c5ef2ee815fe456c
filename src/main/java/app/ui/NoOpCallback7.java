package app.ui;

/**
 * invoke() does nothing; it is for places that need a VoidCallback2 but no action.
 */
public final class NoOpCallback7 implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
