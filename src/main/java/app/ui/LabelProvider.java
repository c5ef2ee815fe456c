/*
 * Contract for items that supply a hint string and a title string.
 */
package app.ui;

public interface LabelProvider {
    abstract String getHint();

    abstract String getTitle();
}
