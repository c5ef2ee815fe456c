/*
 * An empty VoidCallback2: invoke does nothing, so it can be passed wherever one is required.
 */
package app.ui;

public final class NoOpCallbackTwo implements VoidCallback2 {

    @Override
    public final void invoke() {
    }
}
