/*
 * Binds each BindChannelData row of a RecyclerView list: a label, a channel icon, one of two
 * bind-state icons and a rounded background. BaseQuickAdapter calls onCreateViewHolder to inflate
 * a row from a layout looked up by name, then onBindViewHolder for each position. The
 * useGradientStyle flag, fixed at construction, picks the background for every row.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.BindChannelData;

public final class BindChannelAdapter extends BaseQuickAdapter {
    /**
     * Read on every bind: true gives a left-to-right two-colour gradient background, false a flat
     * one, and both have 8dp corners.
     */
    public final boolean useGradientStyle;

    public BindChannelAdapter(boolean useGradientStyle) {
        this.useGradientStyle = useGradientStyle;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Object o) {
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        BindChannelData data = (BindChannelData) o;
        ((TextView) holder.getView(ResourceHelper.getViewId(this.getContext(), "tv_text"))).setText(data.getShowName());
        ImageView bindIcon = (ImageView) holder.getView(ResourceHelper.getViewId(this.getContext(), "iv_bind"));
        ImageView rebindIcon = (ImageView) holder.getView(ResourceHelper.getViewId(this.getContext(), "iv_rebind"));
        ImageView leftIcon = (ImageView) holder.getView(ResourceHelper.getViewId(this.getContext(), "iv_left"));
        // The asset path ends with the user type, so a type of 3 asks for the icon whose name ends
        // in _3; when that drawable does not load, the item's url is loaded as a circular image
        // instead.
        BitmapDrawable channelIcon = ResourceHelper.loadDrawable(this.getContext(), "fenlevo/img/thrid-icon_" + data.getUserType());
        if (channelIcon != null) {
            leftIcon.setImageDrawable(channelIcon);
        } else {
            ImageLoader.loadCircleImage(this.getContext(), data.getUrl(), leftIcon);
        }

        // Exactly one of the two icons stays visible, and only the icon being shown gets its image
        // set.
        if (data.isBind()) {
            rebindIcon.setImageDrawable(ResourceHelper.loadDrawable(this.getContext(), "fenlevo/img/bind-icon2"));
            rebindIcon.setVisibility(View.VISIBLE);
            bindIcon.setVisibility(View.GONE);
        } else {
            bindIcon.setImageDrawable(ResourceHelper.loadDrawable(this.getContext(), "fenlevo/img/bind-icon1"));
            rebindIcon.setVisibility(View.GONE);
            bindIcon.setVisibility(View.VISIBLE);
        }

        if (this.useGradientStyle) {
            int[] colors = new int[]{Color.parseColor("#c6e2ff"), Color.parseColor("#ecf5ff")};
            View itemView = holder.itemView;
            float radius = DensityUtil.dpToPx(this.getContext(), 8.0F);
            GradientDrawable gradient;
            // If building the styled drawable throws, a plain GradientDrawable with default
            // settings is used so the row still gets a background.
            try {
                gradient = new GradientDrawable();
                gradient.setShape(GradientDrawable.RECTANGLE);
                gradient.setColors(colors);
                gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradient.setStroke(0, -1);
                gradient.setCornerRadius(radius);
            } catch (Exception e) {
                gradient = new GradientDrawable();
            }
            itemView.setBackground(gradient);
        } else {
            holder.itemView.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#f7f9f9"), -1, 0, DensityUtil.dpToPx(this.getContext(), 8.0F)));
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_uc_item_bind_view"), parent);
    }
}
