/*
 * Shows a list of games, binding each GameInfoData.GameData item into a QuickViewHolder inflated
 * from the layout named neo_uc_item_game_play, with an icon, a name and a right-hand image.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.GameInfoData;

public final class GameInfoAdapter extends BaseQuickAdapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_uc_item_game_play"), parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // Items must be GameData; any other item type fails this cast.
        QuickViewHolder viewHolder = (QuickViewHolder)holder;
        GameInfoData.GameData data = (GameInfoData.GameData)item;
        // View ids are looked up by name through ResourceHelper, so the layout must define
        // iv_icon, tv_game and iv_right.
        ImageView ivIcon = viewHolder.getView(ResourceHelper.getViewId(getContext(), "iv_icon"));
        // Glide loads the thumbnail asynchronously into the icon, tied to the adapter's context.
        Glide.with(getContext()).load(data.getMobilThumb()).into(ivIcon);
        TextView tvGame = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_game"));
        tvGame.setText(data.getGameName());
        ImageView ivRight = viewHolder.getView(ResourceHelper.getViewId(getContext(), "iv_right"));

        // The same bitmap path is loaded again on every bind and wrapped in a new drawable.
        Bitmap bitmap = ResourceHelper.loadBitmap(getContext(), "fenlevo/img/img_game_play");
        BitmapDrawable drawable = new BitmapDrawable(bitmap);

        ivRight.setImageDrawable(drawable);
    } 
}
