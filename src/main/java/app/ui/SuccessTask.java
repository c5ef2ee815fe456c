/*
 * When run, passes the stored result string to the wrapper listener's onSuccess, on whichever
 * thread runs the task.
 */
package app.ui;

public final class SuccessTask implements Runnable {
    public final RequestCallbackWrapper owner;
    public final String result;

    public SuccessTask(RequestCallbackWrapper wrapper, String str) {
        this.owner = wrapper;
        this.result = str;
    }

    @Override
    public final void run() {
        this.owner.listener.onSuccess(this.result);
    }
}
