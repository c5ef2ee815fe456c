/*
 * A Runnable that calls the stored Callback2 with the stored code and an empty message.
 */
package app.ui;

public final class CallbackTask3 implements Runnable {
	public final Callback2 callback;
	public final int code;

	public CallbackTask3(Callback2 callback, int code) {
		this.callback = callback;
		this.code = code;
	}

	@Override
	public final void run() {
		callback.callback(code, "");
	}
}
