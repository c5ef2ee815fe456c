/*
 * When the popup closes, resets the holder's hint dropdown image to the plain dropdown bitmap,
 * loaded through the activity's resources.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropdownDismissListener4 implements PopupWindow.OnDismissListener {
    public final LoginDialogBuilder2 holder;

    public DropdownDismissListener4(LoginDialogBuilder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        // A fresh drawable is built on every dismiss.
        this.holder.hintDropdown.setBackground(new BitmapDrawable(this.holder.activity.getResources(), ResUtil.getBitmap(this.holder.activity, "fenlevo/img/dropdown")));
    }
}
