/*
 * Click handler that sets PayDialog's payType to 1, refreshes its price text and gives the pay
 * layout the pay_layout_selected drawable background.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

public final class PaySelectClickListener implements View.OnClickListener {
    public final PayDialog holder;

    public PaySelectClickListener(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.payType = 1;
        holder.updatePriceText();
        RelativeLayout payLayout = holder.payLayout;
        ResBackgroundUtil.setBackgroundByName(holder.activity, "pay_layout_selected", "drawable", payLayout);
    }
}
