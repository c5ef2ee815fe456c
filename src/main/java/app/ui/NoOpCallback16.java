/*
 * VoidCallback2 whose invoke does nothing.
 */
package app.ui;

public final class NoOpCallback16 implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
