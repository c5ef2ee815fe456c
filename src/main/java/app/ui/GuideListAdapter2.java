/*
 * List adapter for the guide home screen, built on BaseItemAdapter. It supplies the item layout by
 * resource name and wraps each inflated row in a GuideItemHolder2. It binds a GuideData item by
 * drawing a two-color background, loading the cover through Glide with a bundled fallback, and
 * showing a hot badge when the flag is "1". It also fills the category, the filtered title, the
 * author and the counters.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideListAdapter2 extends BaseItemAdapter {
    public GuideListAdapter2(Context context) {
        super(context);
    }

    @Override
    public final int getItemLayoutId() {
        return (ResUtil.getInstance(this.context)).getLayoutId("neo_guide_home_list_item");
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View convertView) {
        return new GuideItemHolder2(convertView);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int i,
        Object data) {
        // Both casts assume the holder came from createViewHolder and the data is a GuideData; any
        // other type throws ClassCastException.
        GuideItemHolder2 h = (GuideItemHolder2) holder;
        GuideData itemData = (GuideData) data;
        h.drawerView.setBackground(NeoUtils.createRectangleDrawable(
            NeoUtils.getColor(this.context, "neo_guide_color_4"),
            NeoUtils.getColor(this.context, "neo_guide_color_5"), 2, 10f));
        // A null item gets only the background, so a recycled row keeps the text and images from
        // its earlier binding.
        if(null != itemData ) {
            String imageUrl = itemData.getCoverImage();
            // An empty or null cover URL uses the bundled default image and starts no Glide
            // request.
            if(TextUtils.isEmpty(imageUrl)){
                h.imageView.setImageBitmap((ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_default")));
            } else {
                // IconLoadListener gets this adapter and the holder so it can act on the load
                // result for this row.
                Glide.with(this.context).load(imageUrl)
                    .listener(new IconLoadListener(this, h)).into(h.imageView);
            }
            h.hostIcon.setImageBitmap((ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_red_hot")));
            // The flag is compared as text, so only the exact string "1" shows the badge.
            if(itemData.getIsHot().equals("1")){
                h.hostIcon.setVisibility(View.VISIBLE);
            } else {
                h.hostIcon.setVisibility(View.GONE);
            }
            h.typeText.setText("【"+itemData.getCategoryName()+"】");
            // Color.parseColor accepts forms such as "#RRGGBB" or a color name; an unrecognized
            // string throws IllegalArgumentException.
            int color = Color.parseColor(itemData.getCategoryColor());
            h.typeText.setTextColor(color);
            h.titleText.setText(NeoSDK.getInstance().sensitiveCheckSync(itemData.getTitle()));
            h.titleText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
            h.authorText.setText(itemData.getAuthor());
            h.authorText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
            h.collectText.setText(itemData.getLikeCount());
            h.collectText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
            h.likeText.setText(itemData.getCollectCount());
            h.likeText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));

            // Author, praise and collect icons are bundled images set again on every bind.
            h.authorIcon.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_default_head"));
            h.collectIcon.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_praised"));
            h.likeIcon.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_collected"));
            // Visibility is set back to VISIBLE on each bind, so a recycled holder does not keep
            // these views hidden from an earlier state.
            h.likeText.setVisibility(View.VISIBLE);
            h.collectText.setVisibility(View.VISIBLE);
            h.likeIcon.setVisibility(View.VISIBLE);
            h.collectIcon.setVisibility(View.VISIBLE);
            h.spaceView.setVisibility(View.VISIBLE);
        }
    }
}
