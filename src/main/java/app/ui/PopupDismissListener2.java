/*
 * Dismiss listener for the account chooser's popup that restores the dropdown icon. When the popup
 * closes, it loads the dropdown bitmap through ResUtil and sets it as the background of the
 * chooser's dropdown ImageView.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final AccountChooser holder;

    public PopupDismissListener2(AccountChooser holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        ImageView it = holder.dropdownView;
        Resources resources = holder.context.getResources();
        Bitmap bitmap = ResUtil.getBitmap(holder.context, "fenlevo/img/dropdown");
        // Wrapping the bitmap with the context's Resources makes the BitmapDrawable use the
        // display density instead of the default one.
        Drawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        it.setBackground(bitmapDrawable);
    }
}
