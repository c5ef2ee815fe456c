package app.ui;

/**
 * Hands an empty string to the callback on whichever thread runs it. The callback must not be
 * null.
 */
public final class CallbackRunner2 implements Runnable {
   public final Callback3 callback;

   public CallbackRunner2(Callback3 callback) {
        this.callback = callback;
    }

   @Override
   public final void run() {
      callback.callback("");
   }
}
