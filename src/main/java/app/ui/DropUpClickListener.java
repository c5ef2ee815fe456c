/*
 * Handles a click on the owning BindPhoneDialog. It first swaps the dialog's dropdown icon to the
 * drop-up bitmap, then asks the dialog to open its phone-code popup.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropUpClickListener implements View.OnClickListener {

    public final BindPhoneDialog owner;

    public DropUpClickListener(final BindPhoneDialog dialog) {
        this.owner = dialog;
    }

    public final void onClick(View v) {
        this.owner.dropdownIcon.setBackground(new BitmapDrawable(this.owner.activity.getResources(),
                ResUtil.getBitmap(this.owner.activity, "fenlevo/img/dropup")));
        this.owner.showPhoneCodePopup();
    }
}
