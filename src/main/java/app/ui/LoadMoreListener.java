/*
 * Loads the next page of the guide list when the list asks for more, using the fragment's current
 * search text.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final GuideListFragment owner;


    public LoadMoreListener(GuideListFragment gFragment) {

        this.owner = gFragment;

    }


    @Override
    public final void onLoadMore() {

        String str = "";

        // While page is below categoryIndex, pageNo is advanced and a fetch starts; otherwise the
        // list is marked as having no more items.
        if (this.owner.page < this.owner.categoryIndex) {

            // pageNo is raised before it is read below, so the task asks for the following page,
            // e.g. pageNo 1 requests page 2.
            this.owner.pageNo = this.owner.pageNo + 1;

            EditText searchEdit = this.owner.searchEdit;

            if (searchEdit != null) {

                // A null search box leaves the query as an empty string.
                str = EditTextUtils.getTrimmedText(searchEdit);

            }

            Context context = this.owner.context;

            int categoryId = this.owner.categoryId;

            int pageNo = this.owner.pageNo;

            UiCallbackAdapter adapterCallback = new UiCallbackAdapter(this.owner);

            NeoLog.i("getGuideList", "get list", "");

            // The fetch runs on a worker thread, and its result goes to a UiCallbackAdapter that
            // wraps the fragment.
            ThreadUtil.runInSubThread(new GuideListTask2(context, categoryId, pageNo, str, adapterCallback));

            return;

        }

        this.owner.recyclerView.setNoMore(true);

    }

}
