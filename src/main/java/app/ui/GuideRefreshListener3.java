/*
 * Pull-to-refresh handler for GuideListFragment2. It resets paging to the first page and reads the
 * trimmed search keyword when a search field exists. It then starts GuideListTask on a background
 * thread with the fragment's category, page number, keyword and a JsonCallbackAdapter that reports
 * back to the fragment.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnRefreshListener;

public final class GuideRefreshListener3 implements OnRefreshListener {
    public final GuideListFragment2 fragment;

    public GuideRefreshListener3(GuideListFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh() {
        GuideListFragment2 f = this.fragment;
        // Both counters are reset before they are read below, so a refresh always requests page 1.
        f.pageNumber = 1;
        f.pageIndex = 0;

        // Without a search field, the keyword stays empty.
        String keyword = "";
        EditText searchEt = f.searchEditText;
        if (searchEt != null) {
            keyword = EditTextUtils.getTrimmedText(searchEt);
        }

        Context ctx = f.context;
        int categoryId = f.categoryId;
        int pageNumber = f.pageNumber;
        JsonCallbackAdapter callback = new JsonCallbackAdapter(f);
        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask(ctx, categoryId, pageNumber, keyword, callback));
    }
}
