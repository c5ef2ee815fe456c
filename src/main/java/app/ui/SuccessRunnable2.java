/*
 * Reports success to the share helper's shareCallBack when run.
 */
package app.ui;

public final class SuccessRunnable2 implements Runnable {

    public final ShareHelper owner;

    public SuccessRunnable2(ShareHelper shareHelper) {
        this.owner = shareHelper;
    }

    @Override
    public final void run() {
        this.owner.shareCallBack.onSuccess();
    }
}
