/*
 * Load-more handler for a GuideDetailFragment. Once offset has reached selectedIndex it marks the
 * list as having no more items. Otherwise it advances page and runs a MessageListTask, whose
 * string result returns through a StringCallbackAdapter.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnLoadMoreListener;

public final class LoadMoreListener2 implements OnLoadMoreListener {

    public final GuideDetailFragment host;

    public LoadMoreListener2(GuideDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onLoadMore() {
        GuideDetailFragment frag = host;
        // Uses >=, so with offset 20 and selectedIndex 20 loading stops and page is not advanced.
        if (frag.offset >= frag.selectedIndex) {
            frag.recyclerView.setNoMore(true);
            return;
        }

        // page is raised before the task is built; the task itself gets only the context and the
        // adapter bound to the fragment.
        frag.page++;
        Context ctx = frag.context;
        StringCallbackAdapter adapter = new StringCallbackAdapter(frag);

        ThreadUtil.runInSubThread(new MessageListTask(ctx, adapter));
    }
}
