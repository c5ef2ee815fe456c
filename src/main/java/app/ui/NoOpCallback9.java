package app.ui;

/**
 * Callback2 whose invoke() has no effect.
 */
public final class NoOpCallback9 implements Callback2 {
    @Override
    public final void invoke() {
    }
}
