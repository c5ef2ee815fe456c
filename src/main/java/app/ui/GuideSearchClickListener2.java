/*
 * Click handler that resets a fragment's search and reloads its list from the first page on a
 * background thread.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class GuideSearchClickListener2 implements View.OnClickListener {
    public final GuideListFragment2 taskFragment;

    public GuideSearchClickListener2(GuideListFragment2 taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public final void onClick(View view) {
        // A true result from onCheck drops the click.
        if (NeoUtils.onCheck("guide_search", this.taskFragment.requireActivity(), false)) {
            return;
        }
        // The field is cleared before it is read, so the query sent is the trimmed text of the
        // emptied field. pageNumber goes back to 1 and pageIndex to 0 before the task is built.
        this.taskFragment.searchEditText.setText("");
        taskFragment.pageNumber = 1;
        taskFragment.pageIndex = 0;
        Context context = this.taskFragment.context;
        int categoryId = this.taskFragment.categoryId;
        int pageNumber = this.taskFragment.pageNumber;
        String content = "";
        if (this.taskFragment.searchEditText != null) {
            content = EditTextUtils.getTrimmedText(this.taskFragment.searchEditText);
        }
        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask(context, categoryId, pageNumber, content, new JsonCallbackAdapter(this.taskFragment)));
    }
}
