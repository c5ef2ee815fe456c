/*
 * VoidCallback2 whose invoke does nothing, for callers that need no follow-up.
 */
package app.ui;

public final class NoOpCallback11 implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
