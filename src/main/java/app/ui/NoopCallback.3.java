package app.ui;

/**
 * VoidCallback2 whose invoke deliberately does nothing.
 */
public final class NoopCallback implements VoidCallback2 {

    @Override
    public final void invoke() {
    }
}
