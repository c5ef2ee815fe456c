/*
 * On execute, sets an empty string on the shared "finish" entry.
 */
package app.ui;

public final class FinishCallback implements VoidAction {
    @Override
    public final void execute() {
        SingletonHolder3.INSTANCE.getOrCreate("finish").setValue("");
    }
}
