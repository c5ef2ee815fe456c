/*
 * When the popup window closes, the owning view's newAccountDropdown gets its background reset to
 * the dropdown bitmap loaded through ResUtil.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropdownDismissListener2 implements PopupWindow.OnDismissListener {

    public final BindDialogView popup;

    public DropdownDismissListener2(BindDialogView bindDialogView) {
        this.popup = bindDialogView;
    }

    @Override
    public final void onDismiss() {
        // The bitmap is wrapped with the activity's Resources, so the drawable is scaled for that
        // display's density.
        this.popup.newAccountDropdown.setBackground(new BitmapDrawable(this.popup.activity.getResources(),
            ResUtil.getBitmap(this.popup.activity, "fenlevo/img/dropdown")));
    }

}
