package app.ui;

/**
 * Marker interface of the client order store; it declares no methods.
 */
public interface RetryTarget {
}
