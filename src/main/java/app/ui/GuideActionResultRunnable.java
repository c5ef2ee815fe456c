/*
 * Applies the outcome of a guide action to the guide list, but only when the result string is
 * exactly "success". Scene 2 shows a delete toast and removes the row. Scene 1 shows a delist
 * toast and marks the row's status "2". Other scenes or results change nothing. The owner's
 * channel value serves as the row index and is range-checked against the adapter's items before
 * use.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideActionResultRunnable implements Runnable {

    public final VkLoginCallback owner;

    public final String result;

    public GuideActionResultRunnable(VkLoginCallback vkLoginCallback, String str) {
        this.owner = vkLoginCallback;
        this.result = str;
    }

    @Override
    public final void run() {
        // TextUtils.equals also accepts a null result, which counts as failure.
        if (TextUtils.equals("success", this.result)) {
            int sceneId = this.owner.sceneId;
            if (sceneId == 2) {
                ToastHelper.toast(this.owner.owner.context, NeoLanguageData.getInstance().getString("Neo_guide_delete_successed_tip"));
                GuideListAdapter guideListAdapter = this.owner.owner;
                int index = this.owner.channel;
                if (index >= 0) {
                    if (index < guideListAdapter.items.size()) {
                        guideListAdapter.items.remove(index);
                        guideListAdapter.notifyItemRemoved(index);
                        // After a removal the rows below shift up, so they are rebound. For 5
                        // items and index 1, four remain and positions 1 to 3 are refreshed.
                        if (index < guideListAdapter.items.size()) {
                            guideListAdapter.notifyItemRangeChanged(index, guideListAdapter.items.size() - index);
                            return;
                        }
                        return;
                    }
                    return;
                }
            } else if (sceneId == 1) {
                ToastHelper.toast(this.owner.owner.context, NeoLanguageData.getInstance().getString("Neo_guide_delist_successed_tip"));
                GuideListAdapter guideListAdapter2 = this.owner.owner;
                int index = this.owner.channel;
                if (index >= 0) {
                    if (index < guideListAdapter2.items.size()) {
                        ((GuideData) guideListAdapter2.items.get(index)).setStatus("2");
                        guideListAdapter2.notifyItemChanged(index);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
