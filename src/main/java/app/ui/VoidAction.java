/*
 * Single-method interface for an action that takes no arguments and returns nothing.
 */
package app.ui;

public interface VoidAction {
    void execute();
}
