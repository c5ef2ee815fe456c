/*
 * Exposes a text label paired with a text value.
 */
package app.ui;

public interface LabelValue {
    String getLabel();

    String getValue();
}
