/*
 * Runnable that sends an event with code 1002 and the stored message through the shared
 * GuideEventDispatcher.
 */
package app.ui;

public final class ErrorReportTask implements Runnable {
    public final String message;

    public ErrorReportTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        GuideEventDispatcher instance;
        // The dispatcher is created under a lock on its class, so tasks on different threads get
        // the same instance.
        synchronized (GuideEventDispatcher.class) {
            if (GuideEventDispatcher.instance == null) {
                GuideEventDispatcher.instance = new GuideEventDispatcher();
            }
            instance = GuideEventDispatcher.instance;
        }
        instance.dispatchEvent(new EventResult(1002, message));
    }
}
