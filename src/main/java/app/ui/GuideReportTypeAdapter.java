/*
 * RecyclerView adapter for report types, drawing each row in code as an icon followed by the
 * type's content text. The row at selectedPosition gets the selected icon, and every other row
 * gets the normal icon. Each row's position is stored as its root view's tag, so
 * ItemTagClickListener, built with this adapter, can tell which row was clicked.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.ReportType;

import java.util.List;

/**
 * 报告类型Adapter
 */
public final class GuideReportTypeAdapter extends RecyclerView.Adapter {

    public final GuideReportDialog owner;
    public final Context context;
    public final List items;
    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    public int selectedPosition = 0;

    public GuideReportTypeAdapter(GuideReportDialog dialog, Context context, List list) {
        this.owner = dialog;
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GuideItemHolder itemHolder = (GuideItemHolder) viewHolder;
        // items must hold ReportType objects; the cast throws otherwise.
        ReportType reportType = (ReportType) this.items.get(i);
        itemHolder.titleView.setText(reportType.getContent());
        if (i == this.selectedPosition) {
            itemHolder.iconView.setImageBitmap(ResourceHelper.loadBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_common_selected_bg"));
        } else {
            itemHolder.iconView.setImageBitmap(ResourceHelper.loadBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_common_selecte_normal_bg"));
        }
        // The tag is refreshed on every bind, so a recycled row reports its current position, not
        // an old one.
        itemHolder.rootView.setTag(Integer.valueOf(i));
        itemHolder.rootView.setOnClickListener(new ItemTagClickListener(this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenAdapter.scaleSize(20.0f);
        layoutParams.height = ScreenAdapter.scaleSize(20.0f);
        imageView.setLayoutParams(layoutParams);
        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = ScreenAdapter.scaleSize(4.0f);
        layoutParams2.bottomMargin = ScreenAdapter.scaleSize(4.0f);
        textView.setTextColor(ResUtil.getColor(this.owner.getContext(), "neo_guide_color_1"));
        textView.setTextSize(12.0f);
        textView.setLayoutParams(layoutParams2);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        return new GuideItemHolder(linearLayout, imageView, textView);
    }
}
