/*
 * Interface with no methods; it only marks types.
 */
package app.ui;

public interface MarkerInterface5 {}
