/*
 * Holds a MessageListTask and a message so that, when run, it hands the message to the task's
 * callback and does nothing else.
 */
package app.ui;

/**
 * Runnable implementation that executes callback with message data
 */
public final class CallbackRunnable13 implements Runnable {
    public final MessageListTask task;
    public final String message;
    
    public CallbackRunnable13(MessageListTask task, String message) {
        this.task = task;
        this.message = message;
    }
    
    @Override
    public final void run() {
        task.callback.callback(message);
    }
}
