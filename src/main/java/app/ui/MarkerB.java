package app.ui;

/**
 * Declares no members and is used only as a type marker.
 */
public interface MarkerB {
    // Marker interface
}
