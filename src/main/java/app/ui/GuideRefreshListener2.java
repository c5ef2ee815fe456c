/*
 * Pull-to-refresh handler for a GuideDetailFragment. It resets the fragment's paging to page 1,
 * offset 0, then starts MessageListTask on a background thread, with results going to a
 * StringCallbackAdapter bound to the same fragment.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.interfaces.OnRefreshListener;

public final class GuideRefreshListener2 implements OnRefreshListener {
    public final GuideDetailFragment controller;

    public GuideRefreshListener2(GuideDetailFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onRefresh() {
        this.controller.page = 1;
        this.controller.offset = 0;
        Context context = this.controller.context;
        StringCallbackAdapter adapter = new StringCallbackAdapter(this.controller);
        ThreadUtil.runInSubThread(new MessageListTask(context, adapter));
    }
}
