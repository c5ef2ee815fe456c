/*
 * Implements VoidCallback2 with an invoke method whose body is empty.
 */
package app.ui;

public final class NoOpCallbackB implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
