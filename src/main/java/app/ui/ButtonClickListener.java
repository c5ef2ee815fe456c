/*
 * Dismisses the UserCenterDialog given at construction whenever the attached view is clicked; the
 * dialog reference is held for the listener's lifetime.
 */
package app.ui;

import android.view.View;

/**
 * 按钮点击监听类
 */
public final class ButtonClickListener implements View.OnClickListener {
    // 用户中心弹窗实例引用
    public final UserCenterDialog handler;

    public ButtonClickListener(UserCenterDialog handler) {
        // 持有弹窗引用
        this.handler = handler;
    }

    // 点击事件处理
    @Override
    public final void onClick(View view) {
        // 关闭关联的用户中心弹窗
        handler.dismiss();
    }
}
