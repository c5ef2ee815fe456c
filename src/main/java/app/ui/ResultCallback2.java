/*
 * Callback2 for a phone-code result. Code 0 starts the countdown on owner.owner.viewHolder and
 * dismisses the listener; any other code asks the listener to refresh the captcha with the
 * response.
 */
package app.ui;

public final class ResultCallback2 implements Callback2 {
    public final PhoneCodeCallback3 owner;
    public final String message;


    public ResultCallback2(PhoneCodeCallback3 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void callback(int resultCode, Object responseData) {
        String serverResponse;

        // The response must be a String or null; any other type throws ClassCastException before
        // either branch runs.
        serverResponse = (String) responseData;
        // 0 means success; any other code (127 from BindCodeRunnable) refreshes the captcha with
        // the server response.
        if (resultCode == 0) {
            this.owner.owner.viewHolder.startCountdown();
            this.owner.listener.dismiss();
        } else {
            try {
                this.owner.listener.refreshCaptcha(serverResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
