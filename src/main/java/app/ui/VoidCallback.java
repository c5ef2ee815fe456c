/*
 * Declares a completion callback that takes no arguments and returns no result or error.
 */
package app.ui;

public interface VoidCallback {
    void onComplete();
}
