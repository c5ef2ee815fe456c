/*
 * Declares no methods or constants.
 */
package app.ui;

public interface MarkerInterface3 {
}
