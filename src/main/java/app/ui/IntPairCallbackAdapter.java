package app.ui;

public final class IntPairCallbackAdapter implements PositionCallback {
    public final GuideContentAdapter delegate;

    public IntPairCallbackAdapter(GuideContentAdapter adapter) {
        delegate = adapter;
    }

    @Override
    public final void onPositionChanged(int i, int i2) {
        delegate.handleItemAction(i, i2);
    }
}
