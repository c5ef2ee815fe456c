package app.ui;

/**
 * A no-op VoidCallback2 for callers that need an instance but no action.
 */
public final class EmptyCallback4 implements VoidCallback2 {
    public EmptyCallback4() {
    }

    @Override
    public final void invoke() {
    }
}
