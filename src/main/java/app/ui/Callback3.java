package app.ui;

/**
 * The payload is of type T; raw implementers get an Object and cast msg to what they expect.
 */
public interface Callback3<T> {
    void callback(T msg);
}
