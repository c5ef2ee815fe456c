/*
 * Creates the shared UserCenterDialog instance if none exists, then sets its shown flag to true.
 */
package app.ui;

public final class SetFlagRunnable implements Runnable {
    @Override
    public final void run() {
        if (UserCenterDialog.instance == null) {
            UserCenterDialog.instance = new UserCenterDialog();
        }
        UserCenterDialog.instance.shown = true;
    }
}
