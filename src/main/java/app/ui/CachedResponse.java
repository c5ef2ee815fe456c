/*
 * Immutable value pairing a numeric code and message with a timestamp, fixed at construction.
 */
package app.ui;

public final class CachedResponse {

    public final String message;
    public final int code;
    public final long timestamp;

    public CachedResponse(int code, String message, long timestamp) {
        this.message = message;
        this.code = code;
        this.timestamp = timestamp;
    }
}
