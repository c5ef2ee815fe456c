/*
 * Calls the given Callback3 with the literal string "success" each time it runs.
 */
package app.ui;

/**
 * 成功回调运行对象
 */
public final class SuccessCallbackRunnable implements Runnable {
    // 回调对象
    public final Callback3 callback;

    public SuccessCallbackRunnable(Callback3 callback) {
        // 持有回调引用
        this.callback = callback;
    }

    // 执行成功回调
    @Override
    public final void run() {
        callback.callback("success");
    }
}
