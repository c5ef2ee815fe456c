/*
 * Reads the total and the list from the response, parses the list into GuideData items and updates
 * the owner's target view: total count, stored items, empty-view visibility, running index and
 * refresh state.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.guide.data.GuideData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one page of the guide list response to the target view. A null response only ends the
 * refresh or load-more.
 */
public final class GuideListRunnable implements Runnable {
    public final JsonCallbackAdapter owner;

    public final JSONObject response;

    public GuideListRunnable(JsonCallbackAdapter callbackAdapter, JSONObject object) {
        owner = callbackAdapter;
        response = object;
    }

    @Override
    public final void run() {
        if (response != null) {
            try {
                String total = response.getString("total");
                String jsonList = this.response.getString("list");
                NeoLog.i("getGuideList:" + response);
                List<GuideData> data = GsonHelper.parseList(jsonList, GuideData.class);

                // The server's total count is kept in pendingState, which is passed to
                // refreshComplete here and again for a later null response.
                owner.target.pendingState = Integer.parseInt(total);
                // The first page replaces the stored items and chooses between the empty view and
                // the list; later pages only append.
                if (owner.target.pageNumber == 1) {
                    owner.target.listData.clearItems();
                    if (data == null || data.size() == 0) {
                        owner.target.emptyView.setVisibility(View.VISIBLE);
                        owner.target.recyclerView.setVisibility(View.GONE);
                    } else {
                        owner.target.emptyView.setVisibility(View.GONE);
                        owner.target.recyclerView.setVisibility(View.VISIBLE);
                    }
                }

                if (data != null) {
                    if (owner.target.listData != null) {
                        owner.target.listData.addItems(data);
                    }

                    // Advances by the number of items received, so pages of 10 and then 7 leave it
                    // 17 higher.
                    owner.target.pageIndex += data.size();
                }
                owner.target.recyclerView.refreshComplete(10, owner.target.pendingState,
                        true);

                owner.target.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            owner.target.recyclerView.refreshComplete(10, owner.target.pendingState, true);
        }
    }
}
