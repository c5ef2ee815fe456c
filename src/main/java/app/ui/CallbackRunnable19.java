/*
 * Passes the stored result string to the owner's successCallback when run.
 */
package app.ui;

public final class CallbackRunnable19 implements Runnable {
    public final OtpVerifyTask owner;
    public final String result;

    public CallbackRunnable19(OtpVerifyTask owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.successCallback.callback(result);
    }
}
