package app.ui;

/**
 * A no-op Callback2 for callers that need an instance but no action.
 */
public final class EmptyCallback4 implements Callback2 {
    public EmptyCallback4() {
    }

    @Override
    public final void invoke() {
    }
}
