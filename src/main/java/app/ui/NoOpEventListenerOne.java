package app.ui;

/**
 * A VoidCallback whose onComplete does nothing, so passing it ignores the event.
 */
public final class NoOpEventListenerOne implements VoidCallback {
    public NoOpEventListenerOne() {
    }

    @Override
    public final void onComplete() {
    }
}
