/*
 * When run, creates the shared UserCenterDialog instance if there is none yet, then sets its shown
 * flag to true.
 */
package app.ui;

public final class EnableFlagTask2 implements Runnable {

    @Override
    public final void run() {
        if (UserCenterDialog.instance == null) {
            UserCenterDialog.instance = new UserCenterDialog();
        }

        UserCenterDialog dialog = UserCenterDialog.instance;
        dialog.shown = true;
    }
}
