/*
 * Adapter that forwards each position change, with action and position unchanged, to the content
 * adapter's handleItemAction.
 */
package app.ui;

public final class IntPairCallbackAdapter implements PositionCallback {
    public final GuideContentAdapter delegate;

    public IntPairCallbackAdapter(GuideContentAdapter adapter) {
        delegate = adapter;
    }

    @Override
    public final void onPositionChanged(int action, int position) {
        delegate.handleItemAction(action, position);
    }
}
