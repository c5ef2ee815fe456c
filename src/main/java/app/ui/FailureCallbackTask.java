/*
 * When run, reports failure to the callback with code -1 and an empty message.
 */
package app.ui;

public final class FailureCallbackTask implements Runnable {
   public final Callback2 callback;

   public FailureCallbackTask(Callback2 callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.callback(-1, "");
   }
}
