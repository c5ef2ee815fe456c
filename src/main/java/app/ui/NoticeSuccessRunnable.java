/*
 * Gives the initializer's noticeData to a notice callback when run; the data is read at run time,
 * not when the runnable is created.
 */
package app.ui;

import com.fenlevo.neosdk.callback.NoticeCallBack;

public final class NoticeSuccessRunnable implements Runnable {
    public final SdkInitializer owner;
    public final NoticeCallBack callback;

    public NoticeSuccessRunnable(SdkInitializer sdkInitializer, NoticeCallBack callback) {
        this.owner = sdkInitializer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.owner.noticeData);
    }
}
