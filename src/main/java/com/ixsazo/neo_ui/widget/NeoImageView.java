/*
 * An image view that loads its picture from a path given in the custom `customImg` attribute or
 * passed to `setImageSrcText`. When the layout direction is right-to-left, the attribute image is
 * mirrored. Every constructor calls `applyAttributes`, which also clears the background to
 * transparent.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.neo.neosdk.R;

import app.ui.DensityUtil;
import app.ui.ResourceHelper;

public class NeoImageView extends AppCompatImageView {
    /**
     * Set only from the XML attribute; `setImageSrcText` does not update it.
     */
    public String imageSrc;

    public final void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.neo_custom);
            imageSrc = typedArray.getString(R.styleable.neo_custom_customImg);
            typedArray.recycle();
        }

        // Without attributes `imageSrc` stays null, so nothing is loaded and only the background
        // is cleared.
        if (!TextUtils.isEmpty(imageSrc)) {
            BitmapDrawable bitmapDrawable = ResourceHelper.loadDrawable(context,imageSrc);
            if (DensityUtil.isRtl(context)) {

                // Auto-mirroring flips the drawable only while the layout direction is
                // right-to-left.
                bitmapDrawable.setAutoMirrored(true);
            }
            setImageDrawable(bitmapDrawable);
        }
        // This runs every time, so any background set in XML is replaced.
        setBackgroundColor(Color.TRANSPARENT);

    }
    public void setImageSrcText(@Nullable String path){
        // A null or empty path leaves the current image in place. Unlike the attribute path, no
        // RTL mirroring is applied here.
        if (!TextUtils.isEmpty(path)){
            BitmapDrawable bitmapDrawable = ResourceHelper.loadDrawable(getContext(),path);

            setImageDrawable(bitmapDrawable);
        }
    }

    public NeoImageView(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public NeoImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public NeoImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }
}
