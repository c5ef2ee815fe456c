package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 后退键分发器
 * 负责分发后退键事件
 */
public final class BackKeyDispatcher implements DialogInterface.OnKeyListener {

    /**
     * 构造方法
     */
    public BackKeyDispatcher() {
    }

    /**
     * 键盘事件监听
     * @param dialogInterface 对话框接口
     * @param keyCode 按键码
     * @param keyEvent 按键事件
     * @return 是否消费事件
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 检查是否为后退键按下事件
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            // 在UI线程中关闭对话框
            ThreadUtil.runInUiThread(new DismissRunnable(dialogInterface));
        }
        // The event is never consumed. Dismissal is posted through ThreadUtil, and both down and
        // up back events with repeat count 0 post one.
        return false;
    }
}
