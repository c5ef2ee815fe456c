package app.ui;

/**
 * Generic callback carrying an action code and a result of type T (untyped when used raw).
 */
public interface Callback2<T> {
    void callback(int action, T result);
}
