/*
 * An interface with no methods; implementing it only marks a type.
 */
package app.ui;

public interface Marker5 {
}
