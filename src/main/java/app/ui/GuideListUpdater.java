/*
 * Applies one page of guide-list JSON to the fragment held by the presenter. It sets the total
 * count, replaces or appends adapter items, toggles between the empty layout and the list, and
 * tells the list whether more pages remain. It touches views, so it must run on the UI thread. A
 * page size of 10 is assumed throughout.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideListUpdater implements Runnable {
    public final StringResultCallback presenter;
    public final String json;

    public GuideListUpdater(StringResultCallback p, String j) {
        presenter = p;
        json = j;
    }

    @Override
    public final void run() {
        try {
            // A null or empty response means zero results. The empty layout is shown only on a
            // first-page load (refreshFlag 1), so a later empty page keeps the items already
            // displayed.
            if (TextUtils.isEmpty(json)) {
                presenter.fragment.selectedIndex = 0;
                if (presenter.fragment.refreshFlag == 1) {
                    presenter.fragment.guideAdapter.clearItems();
                    presenter.fragment.emptyGameLayout.setVisibility(View.VISIBLE);
                    presenter.fragment.detailList.setVisibility(View.GONE);
                }
                presenter.fragment.detailList.refreshComplete(10, presenter.fragment.selectedIndex, true);
                return;
            }
            // Expects "total" and "list" keys. A missing key throws JSONException, which is
            // printed and leaves every view and field unchanged.
            JSONObject jsonObject = new JSONObject(json);
            String total = jsonObject.getString("total");
            String list = jsonObject.getString("list");
            List<GuideData> guideDatas = GsonHelper.parseList(list, GuideData.class);
            // selectedIndex holds the overall total reported by the server and is passed to
            // refreshComplete below.
            presenter.fragment.selectedIndex = Integer.parseInt(total);
            if (presenter.fragment.refreshFlag == 1) {
                presenter.fragment.guideAdapter.clearItems();
                if (guideDatas == null || guideDatas.size() == 0) {
                    presenter.fragment.emptyGameLayout.setVisibility(View.VISIBLE);
                    presenter.fragment.detailList.setVisibility(View.GONE);
                } else {
                    presenter.fragment.emptyGameLayout.setVisibility(View.GONE);
                    presenter.fragment.detailList.setVisibility(View.VISIBLE);
                }
            }
            if (null != guideDatas) {
                if (presenter.fragment.guideAdapter != null) {
                    presenter.fragment.guideAdapter.addItems(guideDatas);
                }
                // pageIndex advances by the count received; for example, a page of 10 followed by
                // a page of 4 gives 14.
                presenter.fragment.pageIndex += guideDatas.size();
            }

            presenter.fragment.detailList.refreshComplete(10, presenter.fragment.selectedIndex, true);
            presenter.fragment.wrapperAdapter.notifyDataSetChanged();
            // A short page ends paging. Receiving 7 items (fewer than 10) or a null list marks the
            // list as having no more data.
            if (null == guideDatas || guideDatas.size() < 10) {
                //the end
                presenter.fragment.detailList.setNoMore(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
