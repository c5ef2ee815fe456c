/*
 * Captures one item's values at construction. On tap, it forwards them to handleServerStatus on
 * the ServerListLoader's owner.
 */
package app.ui;

import android.view.View;

import org.json.JSONObject;

/**
 * Click handler that forwards its captured item data to the owner's handleServerStatus.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ServerListLoader handler;
    public final int actionCode;
    public final JSONObject params;
    public final long timestamp;
    public final long itemId;
    public final String extra;

    public ItemClickListener(ServerListLoader handler, int actionCode, long itemId, JSONObject params, long timestamp,
            String extra) {
        this.handler = handler;
        this.actionCode = actionCode;
        this.itemId = itemId;
        this.params = params;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // params is turned into a string on each click, so later changes to the same JSONObject
        // are included. A null params throws here.
        this.handler.owner.handleServerStatus(this.actionCode, this.itemId, this.params.toString(), this.timestamp, this.extra);
    }
}
