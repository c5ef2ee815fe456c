package app.ui;

/**
 * VoidCallback2 whose invoke() has no effect.
 */
public final class NoOpCallback9 implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
