/*
 * Implements MarkerA and only keeps a reference to the ConfirmClickListener it was created for.
 */
package app.ui;

public final class PluginCallbackAdapter implements MarkerA {
    public final ConfirmClickListener owner;

    public PluginCallbackAdapter(ConfirmClickListener o) {
        owner = o;
    }
}
