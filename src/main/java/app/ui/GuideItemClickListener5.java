/*
 * Handles a tap on a guide list row. It reads the GuideData at the tapped position from the
 * fragment's adapter. If an item is found, it starts a GuideDetailTask for that guide id on a sub
 * thread and gives the task a GuideInfoCallback2 bound to this listener. Otherwise it shows the
 * localized error text.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideData;
import com.fenlevo.neosdk.ui.widget.interfaces.OnItemClickListener;

public final class GuideItemClickListener5 implements OnItemClickListener {
    public final GuideFragment adapter;

    public GuideItemClickListener5(GuideFragment fragment) {
        this.adapter = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        GuideData tmpData = (GuideData) adapter.guideAdapter.getItem(position);
        // A null item for the position leads to the error toast, and no request is made.
        if (tmpData != null) {
            // Get Guide Detail
            NeoLog.i("getGuideDetail", "get list", "");
            GuideInfoCallback2 listener = new GuideInfoCallback2(this);
            ThreadUtil.runInSubThread(new GuideDetailTask(adapter.context, tmpData.getGuideId(), listener));
        } else {
            ToastHelper.toast(adapter.context, NeoLanguageData.getInstance().getString("Neo_errortext"));
        }
    }
}
