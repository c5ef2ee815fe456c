/*
 * Base banner adapter whose view holders each wrap a new ImageView; the data list goes unchanged
 * to BannerAdapter.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public abstract class ImageBannerAdapter<T> extends BannerAdapter<T, ImageViewHolder> {

    public ImageBannerAdapter(List datas) {
        super(datas);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole slot and crops the edges when the image's aspect ratio
        // differs from the slot's.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(iv);
    }

}
