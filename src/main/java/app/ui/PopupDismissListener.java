/*
 * When the popup closes, sets the country dropdown view's background back to the dropdown bitmap
 * loaded for the owning BindDialogView's activity.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final BindDialogView popupAnchor;

    public PopupDismissListener(BindDialogView view) {
        this.popupAnchor = view;
    }

    @Override
    public final void onDismiss() {
        this.popupAnchor.countryDropdownView.setBackground(new BitmapDrawable(this.popupAnchor.activity.getResources(), ResUtil.getBitmap(this.popupAnchor.activity,"fenlevo/img/dropdown")));
    }
}
