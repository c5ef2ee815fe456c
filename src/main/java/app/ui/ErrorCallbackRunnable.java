/*
 * Keeps an error code and message so that onError of the DeleteServerDataTask callback is called
 * later, on the thread that runs this Runnable.
 */
package app.ui;

public final class ErrorCallbackRunnable implements Runnable {
    public final DeleteServerDataTask owner;

    public final int code;

    public final String message;


    public ErrorCallbackRunnable(DeleteServerDataTask dTask, int i, String s) {

        this.owner = dTask;

        this.code = i;

        this.message = s;

    }


    @Override
    public final void run() {

        this.owner.callback.onError(this.code, this.message);

    }

}
