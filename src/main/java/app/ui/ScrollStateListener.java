/*
 * Scroll listener that calls the dialog's onScrollStart once per drag gesture. The owner's
 * scrollHandled flag acts as a latch, set on the first drag and cleared when scrolling goes idle.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final GuideContentDialog owner;

    public ScrollStateListener(GuideContentDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Settling after a fling does not clear the flag, so a new drag during settling does not
        // fire again; only the idle state rearms it.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !owner.scrollHandled) {
            owner.scrollListener.onScrollStart();
            owner.scrollHandled = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.scrollHandled = false;
        }
    }
}
