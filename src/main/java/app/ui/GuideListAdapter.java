/*
 * Binds each of the user's own guides into a list row. A row has a gradient background, a cover
 * image from Glide or a bundled default when none is set, the category name in brackets in its own
 * color, a sensitivity-checked title, and three action icons. Each icon gets a click listener that
 * carries the guide and its position. The guide's status string picks the status label, the
 * label's color, and which of the collect and like icons are visible. The two factory overrides
 * supply the row layout id and the holder type.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideListAdapter extends BaseItemAdapter {

    public GuideListAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemLayoutId() {
        return ResUtil.getInstance(this.context).getLayoutId("neo_guide_mine_list_item");
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        return new GuideItemViewHolder2(view);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        GuideItemViewHolder2 mineGuideViewHolder = (GuideItemViewHolder2) viewHolder;
        GuideData guideData = (GuideData) obj;
        // The background is set on every bind, even for a null item. A null item leaves the row's
        // other views as an earlier bind left them.
        View background = mineGuideViewHolder.drawerView;
        int startColor = NeoUtils.getColor(this.context, "neo_guide_color_4");
        int endColor = NeoUtils.getColor(this.context, "neo_guide_color_5");
        background.setBackground(NeoUtils.createRectangleDrawable(startColor, endColor, 2, 10.0f));
        if (guideData != null) {
            String coverImage = guideData.getCoverImage();
            if (TextUtils.isEmpty(coverImage)) {
                mineGuideViewHolder.imageView.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_default"));
            } else {
                Glide.with(this.context).load(coverImage).listener(new ImageLoadListener(this, mineGuideViewHolder)).into(mineGuideViewHolder.imageView);
            }
            mineGuideViewHolder.typeView.setText("【" + guideData.getCategoryName() + "】");
            // parseColor needs a valid color string such as "#FF8800". A malformed value throws
            // and ends the bind before the title and icons are set.
            mineGuideViewHolder.typeView.setTextColor(Color.parseColor(guideData.getCategoryColor()));
            mineGuideViewHolder.titleView.setText(NeoSDK.getInstance().sensitiveCheckSync(guideData.getTitle()));
            mineGuideViewHolder.titleView.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
            mineGuideViewHolder.collectIcon.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_write_disable"));
            mineGuideViewHolder.likeIcon.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_write_edit"));
            mineGuideViewHolder.deleteIcon.setImageBitmap(ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_write_delete"));
            // The listeners are replaced on every bind, so each icon acts on the guide shown now
            // and the index i it was bound with.
            mineGuideViewHolder.deleteIcon.setOnClickListener(new GuideClickListener(this, guideData, i));
            mineGuideViewHolder.collectIcon.setOnClickListener(new DelistConfirmClickListener(this, guideData, i));
            mineGuideViewHolder.likeIcon.setOnClickListener(new GuideItemClickListener4(this, i));
            String status = guideData.getStatus();
            int statusIndex;
            // Statuses "1" to "4" map to 0 to 3, and any other value maps to -1. A null status
            // throws NullPointerException in this string switch.
            switch (status) {
                case "1":
                    statusIndex = 0;
                    break;
                case "2":
                    statusIndex = 1;
                    break;
                case "3":
                    statusIndex = 2;
                    break;
                case "4":
                    statusIndex = 3;
                    break;
                default:
                    statusIndex = -1;
                    break;
            }
            // str names the color resource for the status label. Only status "3" and unknown
            // statuses keep this default, and the others replace it with colors 8, 7 and 9.
            String str = "neo_guide_color_10";
            String statusText;
            // "1" and "3" show collectIcon; "2" and "4" show likeIcon.
            // Unknown hides both and reuses the status_3 label.
            switch (statusIndex) {
                case 0:
                    statusText = NeoLanguageData.getInstance().getString("Neo_guide_status_1");
                    mineGuideViewHolder.likeIcon.setVisibility(View.GONE);
                    mineGuideViewHolder.collectIcon.setVisibility(View.VISIBLE);
                    str = "neo_guide_color_8";
                    break;
                case 1:
                    statusText = NeoLanguageData.getInstance().getString("Neo_guide_status_2");
                    mineGuideViewHolder.likeIcon.setVisibility(View.VISIBLE);
                    mineGuideViewHolder.collectIcon.setVisibility(View.GONE);
                    str = "neo_guide_color_7";
                    break;
                case 2:
                    statusText = NeoLanguageData.getInstance().getString("Neo_guide_status_3");
                    mineGuideViewHolder.likeIcon.setVisibility(View.GONE);
                    mineGuideViewHolder.collectIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    statusText = NeoLanguageData.getInstance().getString("Neo_guide_status_4");
                    mineGuideViewHolder.likeIcon.setVisibility(View.VISIBLE);
                    mineGuideViewHolder.collectIcon.setVisibility(View.GONE);
                    str = "neo_guide_color_9";
                    break;
                default:
                    statusText = NeoLanguageData.getInstance().getString("Neo_guide_status_3");
                    mineGuideViewHolder.likeIcon.setVisibility(View.GONE);
                    mineGuideViewHolder.collectIcon.setVisibility(View.GONE);
                    break;
            }
            mineGuideViewHolder.authorView.setText(statusText);
            mineGuideViewHolder.authorView.setTextColor(ResUtil.getColor(this.context, str));
            // spaceView is made visible for every non-null item.
            mineGuideViewHolder.spaceView.setVisibility(View.VISIBLE);
        }
    }
}
