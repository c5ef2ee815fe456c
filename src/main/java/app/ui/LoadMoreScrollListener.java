/*
 * Scroll listener that syncs the write dialog's adapter contents once per drag. The first DRAGGING
 * state calls syncContents and sets hasChanges, which blocks repeats until the list goes IDLE and
 * clears the flag. hasChanges lives on the dialog, so anything else reading it shares this state.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final GuideWriteDialog guideList;

    public LoadMoreScrollListener(GuideWriteDialog guideList) {
        this.guideList = guideList;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !this.guideList.hasChanges) {
            // 滚动时同步内容
            this.guideList.adapter.syncContents();
            this.guideList.hasChanges = true;
        }
        // 滚动停止后重置标志
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.guideList.hasChanges = false;
        }
    }
}
