/*
 * Abstract holder for one static ThemeColors reference shared across the process.
 */
package app.ui;

public abstract class SdkHolder {
  public static ThemeColors instance;
}
