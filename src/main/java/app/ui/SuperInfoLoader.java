/*
 * Runnable that copies BindManager's current phone into the bind phone dialog's oldPhoneText. It
 * reads the phone when it runs, not when it is constructed.
 */
package app.ui;

public final class SuperInfoLoader implements Runnable {
    public final BindPhoneDialog bindPhoneDialog;

    public SuperInfoLoader(BindPhoneDialog bindPhoneDialog) {
        this.bindPhoneDialog = bindPhoneDialog;
    }

    @Override
    public void run() {
        this.bindPhoneDialog.oldPhoneText = BindManager.getInstance().phone;
    }
}
