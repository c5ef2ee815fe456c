/*
 * Restarts a guide search from the first page when the search control is clicked. Unless
 * NeoUtils.onCheck returns true for "guide_search", it sets the fragment's pageNo to 1 and page to
 * 0. It then runs GuideListTask2 through ThreadUtil.runInSubThread with the trimmed search text,
 * and the result returns to the fragment through UiCallbackAdapter.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class SearchClickListener implements View.OnClickListener {
    public final GuideListFragment fragment;

    public SearchClickListener(GuideListFragment guideListFragment) {
        this.fragment = guideListFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("guide_search", this.fragment.requireActivity(), false)) {
            this.fragment.pageNo = 1;
            this.fragment.page = 0;
            Context context = this.fragment.context;
            int i = this.fragment.categoryId;
            // A missing search field searches with an empty string.
            String trimmedText = this.fragment.searchEdit != null ? EditTextUtils.getTrimmedText(this.fragment.searchEdit) : "";
            NeoLog.i("getGuideList", "get list", "");
            ThreadUtil.runInSubThread(new GuideListTask2(context, i, this.fragment.pageNo, trimmedText, new UiCallbackAdapter(this.fragment)));
        }
    }
}
