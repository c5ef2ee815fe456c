/*
 * Holds an immutable key and value, plus a mutable extra string that can be set after
 * construction.
 */
package app.ui;

public final class KeyValuePair {
    public String extra;
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
