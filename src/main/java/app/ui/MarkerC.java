package app.ui;

/**
 * Declares no members and acts purely as a type tag.
 */
public interface MarkerC {
    // Marker interface
}
