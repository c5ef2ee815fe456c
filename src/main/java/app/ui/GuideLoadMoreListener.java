/*
 * Handles a load-more request from the guide list. While pageIndex is below pendingState it
 * requests the next page; otherwise it tells the list there is no more data. The request runs on a
 * background thread through GuideListTask, and its reply goes back to the same GuideListFragment2
 * through JsonCallbackAdapter.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnLoadMoreListener;

/**
 * OnLoadMoreListener implementation for guide list pagination
 */
public final class GuideLoadMoreListener implements OnLoadMoreListener {
    public final GuideListFragment2 loader;
    
    public GuideLoadMoreListener(GuideListFragment2 loader) {
        this.loader = loader;
    }
    
    @Override
    public final void onLoadMore() {
        if (loader.pageIndex < loader.pendingState) {
            // pageNumber is increased before the request so the task asks for the following page,
            // for example 2 after 1.
            loader.pageNumber++;
            
            String trimmedText = "";
            EditText searchEditText = loader.searchEditText;
            // With no search field the query sent is an empty string.
            if (searchEditText != null) {
                trimmedText = EditTextUtils.getTrimmedText(searchEditText);
            }
            
            Context context = loader.context;
            int categoryId = loader.categoryId;
            int pageNumber = loader.pageNumber;
            JsonCallbackAdapter callback = new JsonCallbackAdapter(loader);
            
            NeoLog.i("getGuideList", "get list", "");
            ThreadUtil.runInSubThread(new GuideListTask(
                context,
                categoryId,
                pageNumber,
                trimmedText,
                callback
            ));
        } else {
            loader.recyclerView.setNoMore(true);
        }
    }
}
