/*
 * Binds guide category rows in a recycler list built on BaseItemAdapter and highlights the row
 * whose position equals selectIndex. Each bind sets the separator and selection images and picks
 * the normal or selected text color and icon suffix. It then attaches a GuideCategoryClickListener
 * that holds the adapter, holder and category. That listener is what reacts to taps, since
 * bindClickListener only casts the holder.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;

/**
 * Guide category adapter
 */
public final class GuideCategoryAdapter extends BaseItemAdapter {
    /**
     * Position of the highlighted row; it starts at the first row.
     */
    public int selectIndex = 0;

    public GuideCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemLayoutId() {
        return ResUtil.getInstance(context).getLayoutId("neo_guide_home_category");
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View v) {
        return new CategoryViewHolder(v);
    }

    @Override
    public final void bindClickListener(RecyclerView.ViewHolder holder, View itemView) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        GuideCategory category = (GuideCategory) data;
        viewHolder.categoryBottomImage.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_left_menu_sep_line"));
        viewHolder.categorySelectImage.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_left_menu_selected"));
        String imageSuffix = "_normal";
        String colorId = "neo_guide_color_2";
        // Only the row at selectIndex shows the selection marker, and every other row hides it
        // with GONE. Both branches set visibility because recycled holders keep whatever an
        // earlier bind left.
        if(position == selectIndex) {
            imageSuffix = "_selected";
            colorId = "neo_guide_color_1";
            viewHolder.categorySelectImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.categorySelectImage.setVisibility(View.GONE);
        }
        viewHolder.categoryName.setText(category.getName());
        viewHolder.categoryName.setTextColor(ResUtil.getColor(context, colorId));
        // Example: icon name "x" on the selected row loads "fenlevo/img/Stratege/x_selected".
        viewHolder.categoryImage.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/" + category.getIconImage() + imageSuffix));
        viewHolder.drawerLayout.setOnClickListener(new GuideCategoryClickListener(this,viewHolder,category));
    }
}
