/*
 * Calls the given Callback3 with an empty string each time it runs; the callback must be non-null.
 */
package app.ui;

/**
 * 空回调运行对象3
 */
public final class EmptyCallbackRunnable3 implements Runnable {
    // 回调对象
    public final Callback3 callback;

    public EmptyCallbackRunnable3(Callback3 callback) {
        // 持有回调引用
        this.callback = callback;
    }

    // 执行回调（参数为空）
    @Override
    public final void run() {
        callback.callback("");
    }
}
