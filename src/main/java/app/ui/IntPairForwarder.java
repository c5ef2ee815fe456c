package app.ui;

/**
 * Forwards the callback to the paired adapter's item-action handler.
 */
public final class IntPairForwarder implements PositionCallback {
    public final GuideContentAdapter delegate;

    public IntPairForwarder(GuideContentAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * Both values pass through unchanged, position first, then action.
     */
    @Override
    public void onPositionChanged(int position, int action) {
        delegate.handleItemAction(position, action);
    }
}
