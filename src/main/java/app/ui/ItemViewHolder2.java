/*
 * Caches the row views that a list adapter binds, looking each one up once by resource name when
 * the holder is created, so binding does not search the view tree again.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.widget.NeoCheckBox;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView goIcon;
    public final TextView title;
    public final EditText subEdit;
    public final TextView subTitle;
    public final NeoCheckBox itemCheckBox;

    public ItemViewHolder2(View itemView) {
        super(itemView);
        // Each name must match a view in the inflated row layout; a view of another type under
        // that name makes its cast throw ClassCastException.
        this.title = (TextView) ViewUtil.findViewByName(itemView, "title");
        this.subTitle = (TextView) ViewUtil.findViewByName(itemView, "sub_title");
        this.itemCheckBox = (NeoCheckBox) ViewUtil.findViewByName(itemView, "item_cb");
        this.subEdit = (EditText) ViewUtil.findViewByName(itemView, "sub_edit");
        this.goIcon = (ImageView) ViewUtil.findViewByName(itemView, "iv_go");
    }
}
