package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * 删除键监听器
 * 主要作用：处理删除键的按下事件
 */
public final class DeleteKeyListener implements DialogInterface.OnKeyListener {
    
    /**
     * While the keyboard view is hidden, the key passes through to the dialog.
     */
    public final VerifyView keyboard;  // 验证视图键盘实例

    /**
     * 构造方法
     * @param keyboard 验证视图键盘实例
     */
    public DeleteKeyListener(VerifyView keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * 按键事件处理方法
     * 主要功能：处理删除键事件
     * 
     * @param dialogInterface 对话框接口
     * @param keyCode 按键代码
     * @param keyEvent 按键事件对象
     * @return 事件处理结果，true表示事件已处理，false表示未处理
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 检查事件类型和按键代码
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            // 检查键盘视图是否可见
            if (keyboard.keyboardView.getVisibility() == View.VISIBLE) {
                // 触发键盘视图的删除键处理
                keyboard.keyboardView.onDelKey();
                // 返回true表示事件已处理
                return true;
            }
        }
        // 事件未处理，返回false
        return false;
    }
}
