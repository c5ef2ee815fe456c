package app.ui;

/**
 * The payload is untyped, so implementers cast msg to what they expect.
 */
public interface Callback3 {
    void callback(Object msg);
}
