/*
 * Handles a click by swapping the owner dialog's dropdown icon to the drop-up bitmap and then
 * opening the owner's phone-code popup.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class BackgroundClickListener implements View.OnClickListener {
    public final BindPhoneDialog owner;

    public BackgroundClickListener(BindPhoneDialog bindPhoneDialog) {
        this.owner = bindPhoneDialog;
    }

    @Override
    public final void onClick(View view) {
        // The bitmap is loaded by its resource path through the owner's activity, and the icon is
        // changed before the popup opens.
        BitmapDrawable icDrawable = new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/dropup"));
        owner.dropdownIcon.setBackground(icDrawable);
        owner.showPhoneCodePopup();
    }


}
