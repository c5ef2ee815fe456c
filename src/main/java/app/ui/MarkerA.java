package app.ui;

/**
 * Declares no members and serves only as a type tag.
 */
public interface MarkerA {
    // Marker interface
}
