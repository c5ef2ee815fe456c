/*
 * Hides the given layout with GONE, so it no longer takes space. It then adds the phone login view
 * to the stored activity and dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 隐藏布局点击监听类
 */
public final class HideLayoutClickListener implements View.OnClickListener {
    // 目标布局引用
    public final RelativeLayout layout;
    // 上下文Activity
    public final Activity activity;
    // 关联的Dialog
    public final Dialog dialog;

    public HideLayoutClickListener(Activity activity, Dialog dialog, RelativeLayout layout) {
        // 持有目标布局
        this.layout = layout;
        // 持有上下文Activity
        this.activity = activity;
        // 持有关联的Dialog
        this.dialog = dialog;
    }

    // 点击布局后隐藏自身，显示手机登录视图
    @Override
    public final void onClick(View v) {
        layout.setVisibility(View.GONE);
        // PhoneLoginView.instance is created on first use and reused afterwards, so repeated
        // clicks all go through the same instance.
        if (PhoneLoginView.instance == null) {PhoneLoginView.instance = new PhoneLoginView();}
        PhoneLoginView.instance.addLoginView(activity, dialog);
    }
}
