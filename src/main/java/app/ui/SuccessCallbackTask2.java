/*
 * When run, reports success by passing the fixed string "success" to the callback.
 */
package app.ui;

public final class SuccessCallbackTask2 implements Runnable {
   public final Callback3 callback;

   public SuccessCallbackTask2(Callback3 callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      Callback3 target = this.callback;
      String result = "success";
      target.callback(result);
   }
}
