/*
 * Makes the clicked item the adapter's selection by reading its Integer tag, then redraws the
 * whole list.
 */
package app.ui;

import android.view.View;

public final class ItemTagClickListener implements View.OnClickListener {
    public final GuideReportTypeAdapter adapter;

    public ItemTagClickListener(GuideReportTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer position, or the cast throws.
        this.adapter.selectedPosition = (Integer) view.getTag();
        this.adapter.notifyDataSetChanged();
    }

}
