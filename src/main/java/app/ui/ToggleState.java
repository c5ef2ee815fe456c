/*
 * Lazily created process-wide singleton that holds three boolean flags and a GuideDialogFragment
 * reference; setFlag picks a flag by its 1-based position.
 */
package app.ui;

public final class ToggleState {

    public static ToggleState instance;

    public GuideDialogFragment listener;

    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized ToggleState getInstance() {
        if (instance == null) {
            instance = new ToggleState();
        }
        return instance;
    }

    /**
     * Positions outside 1 to 3, such as 0 or 4, are ignored without error.
     */
    public final void setFlag(int pos, boolean value) {
        if (pos == 1) {
            firstFlag = value;
        } else if (pos == 2) {
            secondFlag = value;
        } else if (pos == 3) {
            thirdFlag = value;
        }
    }
}
