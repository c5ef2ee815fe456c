/*
 * A callback interface with a single no-argument invoke method that returns nothing.
 */
package app.ui;

public interface VoidCallback2 {
    void invoke();
}
