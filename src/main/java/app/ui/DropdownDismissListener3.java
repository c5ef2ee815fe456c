/*
 * Serves as a PopupWindow dismiss listener for a LoginDialogBuilder2. It reads the builder's
 * choiceDropdown and activity only when onDismiss runs, so both must be non-null by then. A fresh
 * BitmapDrawable is built on each dismiss.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

/**
 * When the popup closes, puts the fenlevo/img/dropdown image back on choiceDropdown.
 */
public final class DropdownDismissListener3
    implements PopupWindow.OnDismissListener
{

    public final LoginDialogBuilder2 popup;

    public DropdownDismissListener3(LoginDialogBuilder2 loginDialogBuilder2)
    {
        popup = loginDialogBuilder2;
    }

    @Override
    public final void onDismiss()
    {
        popup.choiceDropdown.setBackground(new BitmapDrawable(popup.activity.getResources(), ResUtil.getBitmap(popup.activity, "fenlevo/img/dropdown")));
    }
}
