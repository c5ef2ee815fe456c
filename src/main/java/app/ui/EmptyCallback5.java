/*
 * VoidCallback2 whose invoke does nothing; a no-op wherever one is required.
 */
package app.ui;

public final class EmptyCallback5 implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
