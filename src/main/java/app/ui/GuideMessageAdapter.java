package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.guide.data.GuideMessage;

/**
 * Rows of the user's guide messages: the review result of each guide they wrote. The first
 * column of the row layout holds its labels, the second the message's type, guide title, reason,
 * status and update time.
 */
public final class GuideMessageAdapter extends BaseItemAdapter {
    public GuideMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemLayoutId() {
        return ResourceHelper.getLayoutId(this.context, "neo_guide_mine_message_item");
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        return new GuideItemViewHolder(view);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object obj) {
        GuideItemViewHolder holder = (GuideItemViewHolder) viewHolder;
        GuideMessage message = (GuideMessage) obj;
        holder.rootLayout.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.context, "neo_guide_color_4"), NeoUtils.getColor(this.context, "neo_guide_color_5"), 2, 10.0f));
        holder.typeTwoView.setText(message.getTypeName());
        holder.contentTwoView.setText(message.getTitle());
        holder.reasonTwoView.setText(message.getRemarks());
        holder.asTwoView.setText(message.getStatusName());
        holder.timeTwoView.setText(message.getUpdateTime());
        TextView[] views = {holder.typeOneView, holder.typeTwoView, holder.contentOneView, holder.contentTwoView,
                holder.reasonOneView, holder.reasonTwoView, holder.asOneView, holder.asTwoView, holder.timeTwoView};
        for (TextView view : views) {
            TextStyleUtil.setGuideTextColor(view);
        }
    }
}
