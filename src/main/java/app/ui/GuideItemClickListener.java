/*
 * Item-click listener for the guide list. It reads the clicked GuideData from the owning
 * fragment's adapter and starts a GuideDetailTask for that guide's id on a background thread. If
 * the adapter returns no item, it shows the localized error text as a toast.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideData;
import com.fenlevo.neosdk.ui.widget.interfaces.OnItemClickListener;

public final class GuideItemClickListener implements OnItemClickListener {

    public final GuideListFragment owner;

    public GuideItemClickListener(GuideListFragment feature) {
        this.owner = feature;
    }

    @Override
    public void onItemClick(View view, int position) {
        GuideData data = (GuideData) owner.dataAdapter.getItem(position);
        if (null != data) {
            Context context = owner.context;
            String guideId = data.getGuideId();
            GuideInfoCallback4 callback = new GuideInfoCallback4(this);
            NeoLog.i("getGuideDetail", "get list", "");
            // The detail request runs through ThreadUtil off the UI thread, so the click handler
            // returns at once.
            ThreadUtil.runInSubThread(new GuideDetailTask(context, guideId, callback));
        } else {
            ToastHelper.toast(owner.context, NeoLanguageData.getInstance().getString("Neo_errortext"));
        }
    }
}
