/*
 * Glide listener for guide list cover images. When a load fails, it puts the bundled default image
 * into the holder's image view; when a load succeeds, it leaves display to Glide.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlevo.neosdk.base.ResUtil;

public final class ImageLoadListener implements RequestListener {
    public final GuideListAdapter request;
    public final GuideItemViewHolder2 holder;

    public ImageLoadListener(GuideListAdapter ak1, GuideItemViewHolder2 zj1) {
        this.request = ak1;
        this.holder = zj1;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.imageView.setImageBitmap(ResUtil.getBitmap(request.context, "fenlevo/img/Stratege/icon_stratege_default"));
        // Returning true tells Glide the failure is handled, so Glide does not apply its own error
        // drawable to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
