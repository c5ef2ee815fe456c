/*
 * Sets the shared "NEOB" entry held by SingletonHolder3 to an empty string each time it runs.
 */
package app.ui;

public final class ClearNeobAction implements VoidAction {
    public ClearNeobAction() {
    }

    @Override
    public final void execute() {
        SingletonHolder3.INSTANCE.getOrCreate("NEOB").setValue("");
    }
}
