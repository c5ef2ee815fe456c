/*
 * Callback whose invoke does nothing, for callers that require a callback but need no reaction.
 */
package app.ui;

public final class NoOpCallback10 implements VoidCallback2 {
   public NoOpCallback10() {
   }

   @Override
   public final void invoke() {
   }
}
