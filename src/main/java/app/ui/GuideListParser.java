/*
 * Applies one page of a guide list response to the fragment reached through owner.owner. It reads
 * the total and list fields, resets the list on the first page, appends the items and advances the
 * offset. It then reports the refresh to the recycler view. An empty response is handled as zero
 * items. All state it changes belongs to that fragment's fields and views.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideListParser implements Runnable {
    public final StringCallbackAdapter owner;
    public final String json;

    public GuideListParser(StringCallbackAdapter stringCallbackAdapter, String str) {
        this.owner = stringCallbackAdapter;
        this.json = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!TextUtils.isEmpty(this.json)) {
            try {
                JSONObject jSONObject = new JSONObject(this.json);
                // total comes as a string and is parsed into the fragment's selectedIndex, which
                // is then passed to refreshComplete.
                String str = jSONObject.getString("total");
                String list = jSONObject.getString("list");
                List parseList = GsonHelper.parseList(list, GuideMessage.class);
                this.owner.owner.selectedIndex = Integer.parseInt(str);
                // Only page 1 clears old items and switches between the empty view and the list. A
                // later page, e.g. page 2 with 10 items, is appended and leaves visibility as it
                // was.
                if (this.owner.owner.page == 1) {
                    this.owner.owner.reportAdapter.clearItems();
                    if (parseList == null || parseList.size() == 0) {
                        this.owner.owner.emptyView.setVisibility(View.VISIBLE);
                        this.owner.owner.recyclerView.setVisibility(View.GONE);
                    } else {
                        this.owner.owner.emptyView.setVisibility(View.GONE);
                        this.owner.owner.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                if (parseList != null) {
                    if (this.owner.owner.reportAdapter != null) {
                        this.owner.owner.reportAdapter.addItems(parseList);
                    }
                    GuideDetailFragment fragment = this.owner.owner;
                    // offset grows by the parsed count even when reportAdapter is null; a second
                    // page of 10 moves it from 10 to 20.
                    fragment.offset = fragment.offset + parseList.size();
                }
                this.owner.owner.recyclerView.refreshComplete(10, this.owner.owner.selectedIndex, true);
                this.owner.owner.recyclerAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A malformed response is only printed, and refreshComplete is not called on this
                // path.
                e.printStackTrace();
            }
        } else {
            // Empty input sets the total to 0 and, on page 1, shows the empty view; offset is left
            // unchanged.
            this.owner.owner.selectedIndex = 0;
            if (this.owner.owner.page == 1) {
                this.owner.owner.reportAdapter.clearItems();
                this.owner.owner.emptyView.setVisibility(View.VISIBLE);
                this.owner.owner.recyclerView.setVisibility(View.GONE);
            }
            this.owner.owner.recyclerView.refreshComplete(10, this.owner.owner.selectedIndex, true);
        }
    }
}
