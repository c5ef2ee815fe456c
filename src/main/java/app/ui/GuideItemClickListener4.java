/*
 * Click handler for one guide row at a fixed index. It reads the GuideData there and, if present,
 * fetches that guide's detail on a worker thread with GuideDetailTask. The result goes to a
 * GuideInfoCallback3 bound to the same adapter.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideItemClickListener4 implements View.OnClickListener {
    public final GuideListAdapter adapter;
    public final int index;

    public GuideItemClickListener4(GuideListAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        GuideData guideData = (GuideData) this.adapter.getItem(this.index);
        // A null item at this index means no request is made and the click is ignored.
        if (guideData != null) {
            Context context = this.adapter.context;
            String guideId = guideData.getGuideId();
            GuideInfoCallback3 callback = new GuideInfoCallback3(this.adapter);
            NeoLog.i("getGuideDetail", "get list", "");
            ThreadUtil.runInSubThread(new GuideDetailTask(context, guideId, callback));
        }

    }
}
