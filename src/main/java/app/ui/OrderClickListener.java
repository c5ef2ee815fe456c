/*
 * Stores an item's position, ids, JSON payload, timestamp and order number when it is built. On
 * click it passes them to the owner's parentView.handleServerStatus, with the payload turned into
 * a string by toString.
 */
package app.ui;

import android.view.View;

import org.json.JSONObject;

public final class OrderClickListener implements View.OnClickListener {

    public final ServerListBuilder owner;
    public final int position;
    public final long orderId;
    public final JSONObject payload;
    public final long timestamp;
    public final String orderNo;

    public OrderClickListener(ServerListBuilder owner, int position, long orderId,
                                  JSONObject payload, long timestamp, String orderNo) {
        this.owner = owner;
        this.position = position;
        this.orderId = orderId;
        this.payload = payload;
        this.timestamp = timestamp;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is not used; all data comes from the stored fields.
        owner.parentView.handleServerStatus(position, orderId, payload.toString(),
                timestamp, orderNo);
    }
}
