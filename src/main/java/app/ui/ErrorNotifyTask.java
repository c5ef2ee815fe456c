/*
 * When run, reports an invite-data failure to the owner's callback, passing the code and a message
 * that embeds both the code and the original text.
 */
package app.ui;

public final class ErrorNotifyTask implements Runnable {
    public final InviteAddDataTask owner;
    public final int code;
    public final String message;

    public ErrorNotifyTask(InviteAddDataTask owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.callback.onError(this.code, "inviterAddData error code:" + this.code + " , msg" + this.message);
    }
}
