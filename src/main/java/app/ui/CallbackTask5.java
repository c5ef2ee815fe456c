/*
 * Runnable that passes the stored result to the task's callback whenever it runs, so the delivery
 * can be posted to run later.
 */
package app.ui;

public final class CallbackTask5 implements Runnable {
   public final GoogleAuthorizeTask3 task;
   public final String result;

   public CallbackTask5(GoogleAuthorizeTask3 task, String result) {
      this.task = task;
      this.result = result;
   }

   @Override
   public final void run() {
      this.task.callback.callback(this.result);
   }
}
