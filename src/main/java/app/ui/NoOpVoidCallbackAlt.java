/*
 * Another VoidCallback2 with an empty invoke, so calling it has no effect.
 */
package app.ui;

public final class NoOpVoidCallbackAlt implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
