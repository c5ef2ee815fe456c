/*
 * Backs a list of account entries: each row is inflated from the neo_login_item layout, shows one
 * entry of items as text, and has a clickable row area and a delete button. Rows are recycled
 * through an ItemViewHolder3 kept in the view's tag, and every bind recomputes the title and
 * button sizes with ScreenAdapter.scaleSize. Row and delete click objects are created on every
 * bind with the adapter and the row position. The two listener fields are filled only by their
 * setters.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

public final class AccountListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Raw list. getView casts each element to CharSequence, so any other element type throws
     * ClassCastException when its row is bound. The constructor replaces this initial empty list
     * with the caller's list.
     */
    public ArrayList items = new ArrayList();
    public Marker5 itemClickListener;
    public DialogMarker deleteListener;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int arg) {
        return items.get(arg);
    }

    @Override
    public final long getItemId(int arg) {
        // The position itself serves as the id, so ids shift when items are inserted or removed.
        return arg;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder3 viewHolder;
        ResUtil instance = ResUtil.getInstance(NeoManager.getInstance().getContext());

        // A null view means there is no row to recycle. A new row is inflated, its three children
        // are looked up once, and they are kept in the tag so later binds skip findViewById.
        if (view == null) {
            viewHolder = new ItemViewHolder3();
            // With a null parent, the root layout parameters from the XML are not applied.
            view = inflater.inflate(instance.getLayoutId("neo_login_item"), null);
            viewHolder.rootLayout = (RelativeLayout) view.findViewById(instance.getIdentifier("input_selectitem_item", "id"));
            viewHolder.titleView = (TextView) view.findViewById(instance.getIdentifier("input_selectitem_account", "id"));
            viewHolder.closeButton = (ImageButton) view.findViewById(instance.getIdentifier("input_selectitem_delete", "id"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder3) view.getTag();
        }
        // Sizes are reset on every bind, recycled rows included: the title fills the width at 35
        // scaled units tall, and the delete button is 20 by 20 scaled units.
        ViewGroup.LayoutParams layoutParams = viewHolder.titleView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenAdapter.scaleSize(35F);
        viewHolder.titleView.setLayoutParams(layoutParams);
        layoutParams = viewHolder.closeButton.getLayoutParams();
        layoutParams.width = ScreenAdapter.scaleSize(20F);
        layoutParams.height = ScreenAdapter.scaleSize(20F);
        viewHolder.closeButton.setLayoutParams(layoutParams);
        viewHolder.titleView.setText((CharSequence) items.get(position));
        // The unit is raw pixels, so the already scaled size is not scaled a second time by
        // density.
        viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(16F));
        // New listeners replace the ones set for the row's previous position, so a recycled row
        // reports its current position.
        viewHolder.rootLayout.setOnClickListener(new AccountItemClickListener(this, position));
        viewHolder.closeButton.setOnClickListener(new DeleteAccountClickListener(this, position));
        return view;
    }

    /**
     * Keeps a reference to the caller's list and takes the LayoutInflater from the activity's
     * system services.
     */
    public AccountListAdapter(Activity activity, ArrayList items) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void setOnDelBtnClickListener(DialogMarker listener) {
        deleteListener = listener;
    }

    public void setOnItemClickListener(Marker5 listener) {
        itemClickListener = listener;
    }
}
