/*
 * Starts a fresh guide search: unless NeoUtils.onCheck returns true for "guide_search", it resets
 * the fragment to its first page, reads the trimmed search text, and runs a GuideListTask on a
 * background thread that reports to a JsonCallbackAdapter bound to the fragment.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class GuideSearchClickListener implements View.OnClickListener {

    public final GuideListFragment2 fragment;

    public GuideSearchClickListener(GuideListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (NeoUtils.onCheck("guide_search", this.fragment.requireActivity(), false)) {
            return;
        }
        // Paging resets before the task is built, so the task gets pageNumber 1.
        this.fragment.pageNumber = 1;
        this.fragment.pageIndex = 0;
        // Without a search box, an empty query is sent.
        String searchText = this.fragment.searchEditText != null ? EditTextUtils.getTrimmedText(this.fragment.searchEditText) : "";
        JsonCallbackAdapter callback = new JsonCallbackAdapter(this.fragment);
        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask(this.fragment.context, this.fragment.categoryId, this.fragment.pageNumber, searchText, callback));
    }

}
