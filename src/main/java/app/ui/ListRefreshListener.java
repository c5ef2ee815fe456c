/*
 * Restarts a GuideFragment's list on pull-to-refresh. It sets refreshFlag to 1 and pageIndex back
 * to 0 before launching a GuideFetcher on a background thread, so both fields are already reset
 * when the fetch starts. The result goes to a StringResultCallback for that fragment.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnRefreshListener;

public final class ListRefreshListener implements OnRefreshListener {
    public final GuideFragment viewModel;

    public ListRefreshListener(GuideFragment guideFragment) {
        this.viewModel = guideFragment;
    }

    @Override // com.fenlevo.neosdk.ui.widget.interfaces.OnRefreshListener
    public final void onRefresh() {
        GuideFragment guideFragment = this.viewModel;
        guideFragment.refreshFlag = 1;
        guideFragment.pageIndex = 0;
        Context context = guideFragment.context;
        StringResultCallback resultCallback = new StringResultCallback(guideFragment);
        ThreadUtil.runInSubThread(new GuideFetcher(context, resultCallback));
    }
}
