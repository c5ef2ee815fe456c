/*
 * Handles a click on one entry of the server list and passes the stored index, id, JSON item,
 * timestamp and text to the presenter's handleServerStatus.
 */
package app.ui;

import android.view.View;

import org.json.JSONObject;

public final class OptionClickListener2 implements View.OnClickListener {
    public final ServerListBuilder2 adapter;
    public final long itemId;
    public final JSONObject item;
    public final int index;

    public final long timestamp;
    public final String text;

    public OptionClickListener2(ServerListBuilder2 serverListBuilder, int index, long itemId, JSONObject jsonObject, long timestamp, String text) {
        this.adapter = serverListBuilder;
        this.index = index;
        this.itemId = itemId;
        this.item = jsonObject;
        this.timestamp = timestamp;
        this.text = text;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The presenter is reached through the adapter at click time. The JSON item is turned into
        // a string only now, so edits made to it after construction are included.
        this.adapter.presenter.handleServerStatus(this.index, this.itemId, this.item.toString(), this.timestamp, this.text);
    }
}
