/*
 * Wraps a Callback3 as a Marker2 value; no method here calls it.
 */
package app.ui;

public final class CallbackForwarder implements Marker2 {
    public final Callback3 callback;

    public CallbackForwarder(Callback3 callback) {
        this.callback = callback;
    }
}
