/*
 * Callback that does nothing when invoked, for callers needing a non-null one.
 */
package app.ui;

public final class NoOpCallback14 implements VoidCallback2 {

    @Override
    public final void invoke() {
    }
}
