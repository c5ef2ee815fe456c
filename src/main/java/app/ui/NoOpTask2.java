/*
 * VoidCallback2 with an empty invoke; calling it has no effect.
 */
package app.ui;

public final class NoOpTask2 implements VoidCallback2 {

    public NoOpTask2() {
    }

    @Override
    public final void invoke() {
    }
}
