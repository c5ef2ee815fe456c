/*
 * Holds an integer result code together with an untyped payload; both fields are final.
 */
package app.ui;

public final class CodeDataPair {
  public final int code;
  public final Object data;

  public CodeDataPair(int code, Object data) {
    this.code = code;
    this.data = data;
  }
}
