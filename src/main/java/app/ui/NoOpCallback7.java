package app.ui;

/**
 * invoke() does nothing; it is for places that need a NoArgCallback but no action.
 */
public final class NoOpCallback7 implements NoArgCallback {
    @Override
    public final void invoke() {
    }
}
