/*
 * Callback whose invoke does nothing, for callers that require a VoidCallback2.
 */
package app.ui;

public final class NoOpCallback8 implements VoidCallback2 {

	@Override
	public final void invoke() {
		// intentionally empty
	}
}
