package app.ui;

/**
 * Interface with no methods. An AccountListAdapter keeps the view that handles its delete buttons
 * under this type.
 */
public interface DialogMarker {
}
