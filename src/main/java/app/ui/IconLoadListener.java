/*
 * Glide listener for a guide list item's icon that puts a bundled default bitmap into the holder's
 * image view when loading fails.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlevo.neosdk.base.ResUtil;

public final class IconLoadListener implements RequestListener {
    public final GuideListAdapter2 content;
    public final GuideItemHolder2 holder;

    public IconLoadListener(GuideListAdapter2 adapter, GuideItemHolder2 holder) {
        this.content = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.imageView.setImageBitmap(ResUtil.getBitmap(content.context, "fenlevo/img/Stratege/icon_stratege_default"));
        // Returning true tells Glide the failure is handled, so it skips its own error handling
        // for the target.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean isFirstResource) {
        Drawable prev = (Drawable) resource;
        // Returning false lets Glide hand the loaded drawable to the target as usual.
        return false;
    }
}
