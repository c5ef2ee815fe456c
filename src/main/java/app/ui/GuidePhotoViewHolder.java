/*
 * RecyclerView holder whose item view is a single PhotoView, kept in a field so binding code can
 * reach it directly.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.module.guide.photoview.PhotoView;

public final class GuidePhotoViewHolder extends RecyclerView.ViewHolder {
    public final PhotoView photoView;

    public GuidePhotoViewHolder(PhotoView photoView) {
        super(photoView);
        this.photoView = photoView;
    }

}
