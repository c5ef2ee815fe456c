/*
 * Empty marker interface with no members, so implementers need to provide nothing.
 */
package app.ui;

public interface CallbackMarker {
}
