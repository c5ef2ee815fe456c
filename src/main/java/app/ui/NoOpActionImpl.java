package app.ui;

/**
 * A class that implements VoidCallback2 with empty invoke method
 */
public final class NoOpActionImpl implements VoidCallback2 {
    /**
     * Calling this has no effect, so it can be passed wherever a VoidCallback2 is required.
     */
    @Override
    public final void invoke() {
        // Intentionally empty
    }
}
