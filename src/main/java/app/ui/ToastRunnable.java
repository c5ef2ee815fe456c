/*
 * Shows a long toast with the message on the owner's activity, only if the owner's hasLogTest flag
 * is set when it runs. It calls Toast directly, so it needs a thread with a Looper, such as the UI
 * thread.
 */
package app.ui;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final MaxRewardedAdLoader owner;
    public final String message;

    public ToastRunnable(MaxRewardedAdLoader owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        boolean hasLogTest = this.owner.hasLogTest;

        if (hasLogTest) {
            Toast.makeText(this.owner.activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
