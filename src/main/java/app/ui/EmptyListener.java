/*
 * Implements MarkerInterface and declares no members of its own.
 */
package app.ui;

public final class EmptyListener implements MarkerInterface {
}
