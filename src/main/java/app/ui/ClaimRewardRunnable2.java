package app.ui;

public final class ClaimRewardRunnable2 implements Runnable {
    public final BindExchangeTask task;

    public ClaimRewardRunnable2(BindExchangeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The claim-reward listener is notified first, then the claim dialog is dismissed.
        task.callback.initCallback.onclaimRewardSuccess();
        task.callback.dismiss();
    }
}
