package app.ui;

public final class SendCodeResultCallback implements Callback2 {
    public final PhoneCodeCallback2 owner;

    public SendCodeResultCallback(PhoneCodeCallback2 owner) {
        this.owner = owner;
    }

    /**
     * Only code 0 starts the view's countdown, and other codes are ignored. data must be a String or
     * null, or the cast throws.
     */
    @Override
    public final void callback(int code, Object data) {
        String imageUrl = (String) data;
        if (code == 0) {
            owner.owner.viewHolder.startCountdown();
        }
    }
}
