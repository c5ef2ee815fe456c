/*
 * Calls the given Callback2 with code -1 and an empty message each time it runs.
 */
package app.ui;

/**
 * 错误回调运行对象2
 */
public final class ErrorCallbackRunnable2 implements Runnable {
    // 错误回调对象
    public final Callback2 callback;

    public ErrorCallbackRunnable2(Callback2 callback) {
        // 持有错误回调引用
        this.callback = callback;
    }

    // 执行错误回调（传入错误码-1和空消息）
    @Override
    public final void run() {
        callback.callback(-1, "");
    }
}
