package app.ui;

/**
 * Receives the user item on success or a message on failure.
 */
public interface DataCallback {
    void onSuccess(BaseMenuItem oAuthUser);
    void onFilure(String message);
}
