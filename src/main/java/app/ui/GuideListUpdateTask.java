/*
 * Applies one page of a guide-list response to the target view held by UiCallbackAdapter. It
 * parses total and list, resets the list and the empty view on the first page, appends the new
 * items, advances the page counter and completes the refresh with the total. A null response is
 * treated as zero results.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.guide.data.GuideData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideListUpdateTask implements Runnable {
    public final UiCallbackAdapter guideHolder;
    public final JSONObject response;

    public GuideListUpdateTask(UiCallbackAdapter holder, JSONObject jsonObject) {
        this.guideHolder = holder;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        if (response != null) {
            try {
                // Both fields are read as strings; total is parsed into an int, and Gson turns
                // list into GuideData objects.
                String total = response.getString("total");
                String list = response.getString("list");
                NeoLog.i("getGuideList:" + response);
                List<GuideData> guideList = GsonHelper.parseList(list, GuideData.class);
                guideHolder.target.categoryIndex = Integer.parseInt(total);

                // On page 1 the old items are cleared, and the list or the empty view is shown
                // depending on whether any items came back.
                if (guideHolder.target.pageNo == 1) {
                    guideHolder.target.dataAdapter.clearItems();
                    if (guideList != null && guideList.size() != 0) {
                        guideHolder.target.emptyView.setVisibility(View.GONE);
                        guideHolder.target.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        guideHolder.target.emptyView.setVisibility(View.VISIBLE);
                        guideHolder.target.recyclerView.setVisibility(View.GONE);
                    }
                }

                if (guideList != null) {
                    if (guideHolder.target.dataAdapter != null) {
                        guideHolder.target.dataAdapter.addItems(guideList);
                    }
                    // page grows by the number of items received, not by one; a response with 10
                    // items adds 10.
                    guideHolder.target.page += guideList.size();
                }

                guideHolder.target.recyclerView.refreshComplete(10, guideHolder.target.categoryIndex, true);
                guideHolder.target.listAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No response counts as an empty result: total becomes 0 and, on page 1, the empty
            // view replaces the list.
            guideHolder.target.categoryIndex = 0;
            if (guideHolder.target.pageNo == 1) {
                guideHolder.target.dataAdapter.clearItems();
                guideHolder.target.emptyView.setVisibility(View.VISIBLE);
                guideHolder.target.recyclerView.setVisibility(View.GONE);
            }
            guideHolder.target.recyclerView.refreshComplete(10, guideHolder.target.categoryIndex, true);
        }
    }
}
