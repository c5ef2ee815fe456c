/*
 * Immutable pair of an integer code and a KeyValuePair result.
 */
package app.ui;

public final class ResultPair {
    public final int code;
    public final KeyValuePair result;

    public ResultPair(int code, KeyValuePair result) {
        this.code = code;
        this.result = result;
    }
}
