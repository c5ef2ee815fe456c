/*
 * Runnable that passes its owner's token to the owner's callback onSuccess each time it runs.
 */
package app.ui;

public final class SuccessNotifyTask implements Runnable {

    public final VipLevelChecker owner;

    public SuccessNotifyTask(VipLevelChecker feature) {
        this.owner = feature;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.token);
    }

}
