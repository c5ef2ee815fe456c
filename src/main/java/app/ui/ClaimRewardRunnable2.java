package app.ui;

public final class ClaimRewardRunnable2 implements Runnable {
    public final BindExchangeTask task;

    public ClaimRewardRunnable2(BindExchangeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The claim-reward listener is notified first, then the callback itself runs.
        task.callback.usePathId.onclaimRewardSuccess();
        task.callback.invoke();
    }
}
