package app.ui;

/**
 * invoke() does nothing. Usable where a SimpleCallback is required.
 */
public final class NoOpCallback implements SimpleCallback {
    @Override
    public final void invoke() {
    }
}
