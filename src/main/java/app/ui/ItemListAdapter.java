/*
 * RecyclerView adapter that shows each ItemBase as a row inflated from a layout looked up by name.
 * Each row shows the item's title and one of two shared bitmaps, chosen by the item's enabled
 * flag. Both bitmaps are held weakly, and the item list may be null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    public ArrayList<ItemBase> items;
    /**
     * Image for items that are not enabled. If the bitmap has been collected, the recycled row
     * keeps whatever image it showed before.
     */
    public WeakReference normalBitmap;

    /**
     * Image for enabled items, held the same weak way.
     */
    public WeakReference selectedBitmap;

    @Override
    public final int getItemCount() {
        ArrayList<ItemBase> arrayList = items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder aHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) aHolder;
        // A null entry leaves the recycled row's title and image unchanged.
        ItemBase itemBase = items.get(position);
        if (itemBase != null) {
            holder.titleView.setText(itemBase.getTitle());
            if (itemBase.enabled) {
                if (selectedBitmap.get() != null)
                    holder.imageView.setImageBitmap((Bitmap) selectedBitmap.get());
            } else if (normalBitmap.get() != null)
                holder.imageView.setImageBitmap((Bitmap) normalBitmap.get());
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout id is resolved from its name at run time through ResUtil, not from a compiled
        // resource constant.
        View view = inflater.inflate(ResUtil.getInstance(parent.getContext()).getLayoutId("layout_del_user_check_item"), parent, false);
        return new ItemViewHolder(view);
    }

}
