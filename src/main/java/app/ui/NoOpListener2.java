/*
 * VoidCallback2 whose invoke does nothing at all when called.
 */
package app.ui;

public final class NoOpListener2 implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
