package app.ui;

/**
 * Receives an OAuthUser on success or a message on failure.
 */
public interface DataCallback {
    void onSuccess(OAuthUser oAuthUser);
    void onFilure(String message);
}
