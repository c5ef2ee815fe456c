/*
 * Bundles an IBind callback with a failure code and message, so the failure can be delivered
 * later, wherever this runnable is posted.
 */
package app.ui;

import com.fenlevo.neosdk.callback.IBind;

/**
 * 作用：执行时调用 IBind 的 onFail 方法，传入保存的错误码和错误信息，通知绑定失败。
 */
public final class FailureRunnable implements Runnable {

    public final IBind bind;

    public final int code;

    public final String message;

    public FailureRunnable(IBind bindResultCallback, int code, String message) {
        this.bind = bindResultCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        bind.onFail(code,message);
    }
}
