/*
 * Immutable pair of an integer event code and a message string.
 */
package app.ui;

public final class EventResult {
    public final int code;
    public final String message;

    public EventResult(int code, String msg) {
        this.code = code;
        this.message = msg;
    }
}
