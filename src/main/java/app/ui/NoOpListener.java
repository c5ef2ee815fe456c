/*
 * VoidCallback2 whose invoke has an empty body, so calling it has no effect.
 */
package app.ui;

public final class NoOpListener implements VoidCallback2 {

    public NoOpListener() {
    }

    @Override
    public void invoke() {
    }
}
