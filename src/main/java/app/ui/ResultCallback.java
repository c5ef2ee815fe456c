/*
 * Receives a result as an integer code with an untyped payload.
 */
package app.ui;

public interface ResultCallback {
    public void onResult(int i, Object obj);
}
