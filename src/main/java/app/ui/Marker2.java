/*
 * Declares no members; implementing it adds no methods or constants.
 */
package app.ui;

public interface Marker2 {
}
