/*
 * Base for options that carry a fixed enabled flag and supply their own label.
 */
package app.ui;

public abstract class KeyedOption {
    public final boolean enabled;

    public KeyedOption(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract String getLabel();
}
