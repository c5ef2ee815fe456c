/*
 * When run, closes the progress dialog and dispatches event 1003 with the message through the
 * shared GuideEventDispatcher. Then it sets toggle flag 3.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class ProgressDismissRunnable implements Runnable {
    public final String message;

    public ProgressDismissRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
        GuideEventDispatcher dispatcher;
        // Locking on the class makes threads that race here share one dispatcher, created by
        // whichever gets the lock first.
        synchronized (GuideEventDispatcher.class) {
            if (GuideEventDispatcher.instance == null) {
                GuideEventDispatcher.instance = new GuideEventDispatcher();
            }
            dispatcher = GuideEventDispatcher.instance;
        }
        dispatcher.dispatchEvent(new EventResult(1003, this.message));
        ToggleState.getInstance().setFlag(3, true);
    }
}
