/*
 * Toggles the like state of the guide shown in a GuideDetailView. A click that passes the
 * NeoUtils.onCheck gate sends the flipped value to GuideLikeTask on a sub thread, and a
 * UiThreadCallback holding that value handles the result.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideLikeClickListener implements View.OnClickListener {
    public final GuideDetailView holder;

    public GuideLikeClickListener(GuideDetailView jd1) {
        this.holder = jd1;
    }

    @Override
    public void onClick(View view) {
        // The click goes ahead only when onCheck returns false for the claim:okButton key;
        // otherwise it is dropped.
        if (!NeoUtils.onCheck("claim:okButton", NeoManager.getInstance().getAct(), false)) {
            GuideInfo guideInfo = holder.guideInfo;
            if (guideInfo != null) {
                int likeValue;
                // A like value of 1 becomes 0, and any other value, including 0, becomes 1.
                if (guideInfo.getLike() == 1) {
                    likeValue = 0;
                } else {
                    likeValue = 1;
                }
                GuideDetailView view2 = holder;
                Context context = view2.context;
                String guideId = view2.guideInfo.getGuideId();
                UiThreadCallback callback = new UiThreadCallback(this, likeValue);
                ThreadUtil.runInSubThread(new GuideLikeTask(context, guideId, 1, likeValue, -1, callback));
            }
        }
    }
}
