/*
 * When run, passes an empty string to the owning Callback3's callback method.
 */
package app.ui;

public final class EmptyCallbackRunnable8 implements Runnable {
   public final Callback3 owner;

   public EmptyCallbackRunnable8(Callback3 callback) {
      this.owner = callback;
   }

   @Override
   public final void run() {
      this.owner.callback("");
   }
}
