/*
 * Base for list items that carry a fixed enabled flag and a title.
 */
package app.ui;

public abstract class ItemBase {
    public final boolean enabled;

    public ItemBase(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract String getTitle();
}
