/*
 * Pull-to-refresh handler for a guide list fragment. It resets the fragment's paging, reads the
 * current search text and category, and starts a background list request whose results come back
 * through a UiCallbackAdapter wrapping the same fragment.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnRefreshListener;

public final class GuideRefreshListener implements OnRefreshListener {
    public final GuideListFragment fragment;

    public GuideRefreshListener(GuideListFragment guideListFragment) {
        this.fragment = guideListFragment;
    }

    @Override
    public final void onRefresh() {
        GuideListFragment guideListFragment = this.fragment;
        // Paging is reset before pageNo is read below, so a refresh always requests the first
        // page.
        guideListFragment.pageNo = 1;
        guideListFragment.page = 0;
        EditText searchEdit = guideListFragment.searchEdit;
        // With no search box the request is sent with an empty search string.
        String searchText = searchEdit != null ? EditTextUtils.getTrimmedText(searchEdit) : "";
        Context context = guideListFragment.context;
        int categoryId = guideListFragment.categoryId;
        int pageNo = guideListFragment.pageNo;
        UiCallbackAdapter adapter = new UiCallbackAdapter(guideListFragment);
        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask2(context, categoryId, pageNo, searchText, adapter));
    }
}
