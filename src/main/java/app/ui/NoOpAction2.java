/*
 * A VoidCallback2 whose invoke does nothing when called.
 */
package app.ui;

public final class NoOpAction2 implements VoidCallback2 {
  public NoOpAction2() {
  }

  @Override
  public final void invoke() {
  }
}
