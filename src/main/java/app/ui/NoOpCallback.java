package app.ui;

/**
 * invoke() does nothing. Usable where a VoidCallback2 is required.
 */
public final class NoOpCallback implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
