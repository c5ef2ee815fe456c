/*
 * Resets the shared "BIND" value to an empty string when run.
 */
package app.ui;

public final class BindClearer implements VoidAction {
    @Override
    public final void execute() {
        SingletonHolder3.INSTANCE.getOrCreate("BIND").setValue("");
    }
}
