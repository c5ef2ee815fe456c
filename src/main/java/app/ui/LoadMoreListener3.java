/*
 * Handles the list's load-more event for a GuideFragment. While loader.pageIndex is below
 * loader.selectedIndex, it increments refreshFlag and runs a GuideFetcher on a worker thread with
 * a StringResultCallback bound to the fragment. Otherwise it tells detailList there is nothing
 * more to load.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnLoadMoreListener;

public final class LoadMoreListener3 implements OnLoadMoreListener {
    public final GuideFragment loader;

    public LoadMoreListener3(GuideFragment fragment) {
        loader = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (loader.pageIndex < loader.selectedIndex) {
            loader.refreshFlag++;
            Context context = loader.context;
            StringResultCallback iCallback = new StringResultCallback(loader);
            ThreadUtil.runInSubThread(new GuideFetcher(context, iCallback));
            return;
        }
        loader.detailList.setNoMore(true);
    }
}
