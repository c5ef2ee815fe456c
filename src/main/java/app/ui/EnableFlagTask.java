/*
 * When run, creates the UserCenterDialog singleton if none exists yet, then marks it as shown.
 */
package app.ui;

public final class EnableFlagTask implements Runnable {
   public EnableFlagTask() {
   }

   @Override
   public final void run() {
      if (UserCenterDialog.instance == null) {
         UserCenterDialog.instance = new UserCenterDialog();
      }

      UserCenterDialog.instance.shown = true;
   }
}
