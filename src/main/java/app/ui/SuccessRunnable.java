/*
 * Calls onSuccess on the ShareHelper's shareCallBack, which is read when run executes, not at
 * construction.
 */
package app.ui;

/**
 * 成功回调运行对象
 */
public final class SuccessRunnable implements Runnable {
    // 分享辅助类引用
    public final ShareHelper callback;

    public SuccessRunnable(ShareHelper callback) {
        // 持有分享辅助类引用
        this.callback = callback;
    }

    // 执行分享成功回调
    @Override
    public final void run() {
        callback.shareCallBack.onSuccess();
    }
}
