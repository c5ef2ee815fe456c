/*
 * When the host dialog is shown, logs the request and runs a GuideListLoader on a worker thread
 * with the host's context. The result goes to a ListCallbackHandler built around this listener.
 * Each show starts a new load.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class GuideCategoryShowListener implements DialogInterface.OnShowListener {
    public final GuideCategoryDialog2 host;

    public GuideCategoryShowListener(GuideCategoryDialog2 host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Context ctx = host.context;
        ListCallbackHandler callback = new ListCallbackHandler(this);
        
        // 获取指南列表
        NeoLog.i("getGuideList", "get category list", "");
        GuideListLoader loader = new GuideListLoader(ctx, callback);
        ThreadUtil.runInSubThread(loader);
    }
}
