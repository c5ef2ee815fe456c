/*
 * Shows image URLs in a RecyclerView, one full-size PhotoView per item, loading each URL with
 * Glide when its item is bound.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlevo.neosdk.module.guide.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself, so the item count follows later changes to
     * that list.
     */
    public final List urls;
    public final Context context;

    public ImagePreviewAdapter(Context context, ArrayList urls) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return urls.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates GuidePhotoViewHolder instances.
        GuidePhotoViewHolder holder2 = (GuidePhotoViewHolder) holder;
        Glide.with(context).load((String) urls.get(i)).into(holder2.photoView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoView photoView = new PhotoView(parent.getContext());
        // MATCH_PARENT in both directions makes each image item fill the list's area.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GuidePhotoViewHolder(photoView);
    }
}
