/*
 * Adapter that binds guide categories into CategoryViewHolder2 rows. Each row gets a shared
 * background image, the category name in colour 1, and an icon that marks whether it is the
 * selected row. Each bind attaches a new CategoryClickListener that receives this adapter, the
 * holder and the category. The dialog passed to the constructor is not stored.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;

public final class GuideCategoryAdapter2 extends BaseItemAdapter {
    /**
     * Compared against each bound position; the starting value of -1 matches no row, so nothing is
     * highlighted at first.
     */
    public int selectedPosition = -1; // Keeps track of the selected position

    public GuideCategoryAdapter2(GuideCategoryDialog2 dialog, Context context) {
        super(context);
    }

    @Override
    public final int getItemLayoutId() {
        return ResUtil.getInstance(context).getLayoutId("neo_guide_select_category_item");
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new CategoryViewHolder2(itemView);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        CategoryViewHolder2 categoryViewHolder = (CategoryViewHolder2) holder;
        GuideCategory category = (GuideCategory) item;

        // Set the background of the drawerLayout
        categoryViewHolder.drawerLayout.setBackground(
                new BitmapDrawable(context.getResources(),
                        ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_select_category_pub_bg")));

        // Set the icon based on the selection state
        String iconName = position == selectedPosition
                ? "icon_strategy_common_selected_bg"
                : "icon_strategy_common_selecte_normal_bg";

        categoryViewHolder.nameText.setText(category.getName());
        categoryViewHolder.nameText.setTextColor(ResUtil.getColor(context, "neo_guide_color_1")); // Text color
        categoryViewHolder.iconView.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/" + iconName));

        // Handle clicks
        categoryViewHolder.drawerLayout.setOnClickListener(new CategoryClickListener(this, categoryViewHolder, category));
    }
}
