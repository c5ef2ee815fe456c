/*
 * Parses one page of a guide-message JSON response and applies it to the GuideListFragment reached
 * through the owning request. It stores the total, resets the list on the first page, appends the
 * parsed items, adds their count to loadedCount and ends the list's loading state. Empty input
 * sets the total to zero and shows the empty view on page one.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideListParseTask implements Runnable {
    public final String json;
    public final GuideListRequest owner;

    public GuideListParseTask(GuideListRequest request, String str) {
        this.owner = request;
        this.json = str;
    }

    @Override
    public final void run() {
        String str = this.json;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String total = jsonObject.getString("total");
                List list = JsonUtil.parseList(jsonObject.getString("list"), GuideMessage.class);
                this.owner.fragment.total = Integer.parseInt(total);
                GuideListFragment fragment = this.owner.fragment;
                // Only page 1 clears the existing rows and switches between the empty view and the
                // list; later pages only append.
                if (fragment.page == 1) {
                    fragment.adapter.clear();
                    if (list == null || list.size() == 0) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.recyclerView.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                if (list != null) {
                    RecyclerAdapter recyclerAdapter = fragment.adapter;
                    if (recyclerAdapter != null) {
                        recyclerAdapter.addAll(list);
                    }
                    // loadedCount grows by each page's size, so pages of 10 and 4 items give 14.
                    fragment.loadedCount += list.size();
                }
                // The list's refresh is ended with the parsed total, and then the wrapper adapter
                // is notified so the appended rows appear.
                fragment.recyclerView.refreshComplete(10, fragment.total, true);
                fragment.wrapperAdapter.notifyDataSetChanged();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        GuideListFragment fragment = this.owner.fragment;
        fragment.total = 0;
        if (fragment.page == 1) {
            fragment.adapter.clear();
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }
}
