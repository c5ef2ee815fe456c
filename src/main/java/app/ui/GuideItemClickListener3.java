/*
 * Handles taps on the guide list by looking up the tapped item in the fragment's list data. A
 * present item has its detail fetched on a background thread, with a GuideInfoCallback built on
 * this listener. A missing item shows a localized error toast instead.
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

/**
 * ItemClick for guides
 */
public final class GuideItemClickListener3 implements OnItemClickListener {
    public final GuideListFragment2 owner;

    public GuideItemClickListener3(GuideListFragment2 guideListFragment) {
        this.owner = guideListFragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        GuideData data = (GuideData) owner.listData.getItem(position);
        if (data != null) {
            Context context = owner.context;
            String guideId = data.getGuideId();
            GuideInfoCallback callback = new GuideInfoCallback(this);
            NeoLog.i("getGuideDetail", "get list", "");
            // The detail request runs off the UI thread, and the GuideInfoCallback created above
            // receives its outcome.
            ThreadUtil.runInSubThread(new GuideDetailTask(context, guideId, callback));
        } else {
            ToastHelper.toast(owner.context, NeoLanguageData.getInstance().getString("Neo_errortext"));
        }
    }
}
