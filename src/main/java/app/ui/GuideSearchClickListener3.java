/*
 * Handles a tap on the guide search control. If NeoUtils.onCheck blocks the guide_search action,
 * it does nothing. Otherwise it clears the fragment's search box and resets paging to page 0 and
 * page number 1. It then starts a GuideListTask2 on a sub thread for the fragment's category, and
 * the results go back through a UiCallbackAdapter for the same fragment.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class GuideSearchClickListener3 implements View.OnClickListener {
    public final GuideListFragment fragment;

    public GuideSearchClickListener3(GuideListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true result from onCheck stops the click here, before any state changes.
        if (NeoUtils.onCheck("guide_search", fragment.requireActivity(), false)) return;
        fragment.searchEdit.setText("");

        // Both counters are reset before the request, so the list starts again from its first
        // page.
        fragment.page = 0;
        fragment.pageNo = 1;

        String searchText = "";
        if (fragment.searchEdit != null) {
            searchText = EditTextUtils.getTrimmedText(fragment.searchEdit);
        }

        // Search Guide List
        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask2(fragment.context,
                fragment.categoryId, fragment.pageNo, searchText,
                new UiCallbackAdapter(fragment)));
    }
}
