/*
 * When run, forwards the stored string to the callback field of the given ChangeGoogleAuthTask,
 * reading that field at run time rather than at construction.
 */
package app.ui;

public final class CallbackTask7 implements Runnable {
    public final ChangeGoogleAuthTask task;
    public final String result;

    public CallbackTask7(ChangeGoogleAuthTask changeGoogleAuthTask, String str) {
        this.task = changeGoogleAuthTask;
        this.result = str;
    }

    @Override
    public void run() {
        this.task.callback.callback(this.result);
    }
}
