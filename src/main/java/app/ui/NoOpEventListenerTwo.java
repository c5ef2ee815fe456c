package app.ui;

/**
 * A VoidCallback whose onComplete does nothing, so passing it ignores the event.
 */
public final class NoOpEventListenerTwo implements VoidCallback {
    public NoOpEventListenerTwo() {
    }

    @Override
    public final void onComplete() {
    }
}
