/*
 * Called when a dropdown popup closes; puts the dropdown image back as the background of the host
 * view's item2.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

/** Restores the dropdown arrow icon when the popup window closes. */
public final class DropdownDismissListener5 implements PopupWindow.OnDismissListener {
    public final BindDialogView2 host;

    public DropdownDismissListener5(BindDialogView2 host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        // Builds a new bitmap drawable from the host activity's resources on every dismissal.
        host.item2.setBackground(new BitmapDrawable(host.activity.getResources(), ResUtil.getBitmap(host.activity, "fenlevo/img/dropdown")));
    }
}
