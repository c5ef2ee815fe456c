/*
 * On a click, unless NeoUtils.onCheck vetoes it, this starts a ReportsReasonRequest on a worker
 * thread with the guide view's context. Results come back through a ListCallback that wraps this
 * listener.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

public final class ClaimClickListener implements View.OnClickListener {
    public final GuideDetailView holder;

    public ClaimClickListener(GuideDetailView h) {
        holder = h;
    }

    @Override
    public final void onClick(View v) {
        boolean isNeoDa = NeoUtils.onCheck("claim:okButton", NeoManager.getInstance().getAct(), false);
        // The click proceeds only when onCheck returns false for the "claim:okButton" key. A true
        // result makes it do nothing.
        if (!isNeoDa) {
            // Without guideInfo on the view, no request is sent.
            if (holder.guideInfo != null) {
                final Context context = holder.context;
                ListCallback callback = new ListCallback(this);
                ThreadUtil.runInSubThread(new ReportsReasonRequest(context, callback));
            }
        }
    }
}
