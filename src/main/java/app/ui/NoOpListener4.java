/*
 * Implements VoidCallback2 with an invoke method that does nothing.
 */
package app.ui;

public final class NoOpListener4 implements VoidCallback2 {
   @Override
   public final void invoke() {
   }
}
