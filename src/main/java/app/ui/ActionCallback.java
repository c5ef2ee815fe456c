/*
 * Callback contract with three hooks: confirm, a text message, and cancel.
 */
package app.ui;

public interface ActionCallback {
    void onConfirm();

    void onMessage(String msg);

    void onCancel();
}
