/*
 * Click handler for an order sub-entry: on each click it passes that entry's value and the
 * adapter's context to NeoUtils.copyString.
 */
package app.ui;

import android.view.View;

import com.ixsazo.neo_user.data.OrderData;
import com.fenlevo.neosdk.base.NeoUtils;

public final class CopyClickListener implements View.OnClickListener {
    public final OrderAdapter adapter;
    public final OrderData.SubDataDTO subData;
    public CopyClickListener(OrderAdapter adapter, OrderData.SubDataDTO subData) {
        this.adapter = adapter;
        this.subData = subData;
    }
    @Override
    public final void onClick(View view) {
        NeoUtils.copyString(this.adapter.getContext(), this.subData.getValue());
    }
}
