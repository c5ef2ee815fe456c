/*
 * Shows the message as a toast on the sender view's activity, then passes the stored code and an
 * empty string to the sender's callback.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ToastCallbackRunnable implements Runnable {
   public final PhoneCodeSender owner;
   public final String message;
   public final int code;

   public ToastCallbackRunnable(PhoneCodeSender owner, String message, int code) {
      this.owner = owner;
      this.message = message;
      this.code = code;
   }

   @Override
   public final void run() {
      ToastHelper.toast(owner.view.activity, this.message);
      owner.callback.callback(this.code, "");
   }

}
