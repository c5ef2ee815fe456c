/*
 * Declares no members of its own; it is only a final subclass of BaseMenuItem.
 */
package app.ui;

public final class EmptyDelegate extends BaseMenuItem {

}
