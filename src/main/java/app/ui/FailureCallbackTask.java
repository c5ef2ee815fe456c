package app.ui;

/**
 * Reports failure as code -1 with an empty message.
 */
public final class FailureCallbackTask implements Runnable {
   public final ResultCallback callback;

   public FailureCallbackTask(ResultCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      ResultCallback target = this.callback;
      target.callback(-1, "");
   }
}
