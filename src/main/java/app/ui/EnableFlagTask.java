package app.ui;

/**
 * Makes sure the shared UserCenterDialog exists, then sets its flag.
 */
public final class EnableFlagTask implements Runnable {
   public EnableFlagTask() {
   }

   @Override
   public final void run() {
      // Creates the instance lazily so the flag is never written through null.
      if (UserCenterDialog.instant == null) {
         UserCenterDialog.instant = new UserCenterDialog();
      }

      UserCenterDialog.instant.flagEnabled = true;
   }
}
