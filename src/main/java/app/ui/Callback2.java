package app.ui;

/**
 * Generic callback carrying an action code and an untyped result.
 */
public interface Callback2 {
    void callback(int action, Object result);
}
