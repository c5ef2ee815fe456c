/*
 * On any result, casts the payload to GuideData and refreshes the fragment's detail list; the int
 * argument is ignored.
 */
package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideRefreshCallback2 implements ResultCallback {

    public final GuideFragment viewHolder;

    public GuideRefreshCallback2(GuideFragment guideListState) {
        this.viewHolder = guideListState;
    }

    @Override
    public final void onResult(int i, Object obj) {
        GuideData guideData = (GuideData) obj;
        this.viewHolder.detailList.refresh();

    }
}
