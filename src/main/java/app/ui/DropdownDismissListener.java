/*
 * Restores the owner BindPhoneDialog's dropdownIcon to the fenlevo/img/dropdown bitmap each time
 * the popup closes.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

/**
 * 下拉框消失监听类
 */
public final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    // 所属绑定弹窗实例
    public final BindPhoneDialog owner;

    public DropdownDismissListener(BindPhoneDialog owner) {
        // 持有owner引用
        this.owner = owner;
    }

    // 下拉框消失回调-恢复下拉图标背景
    @Override
    public final void onDismiss() {
        // A new BitmapDrawable is built on every dismiss from owner.activity's resources, so
        // owner.activity must be set before the popup can close.
        owner.dropdownIcon.setBackground(
            new BitmapDrawable(
                owner.activity.getResources(),
                ResUtil.getBitmap(owner.activity, "fenlevo/img/dropdown")
            )
        );
    }
}
