package app.ui;

/**
 * Represents an empty callback function.
 */
public final class NoOpCallback12 implements VoidCallback2 {

    /**
     * Used where a callback is required but nothing should run.
     */
    @Override
    public void invoke() {
        // NO-OP
    }
}
