/*
 * A final BaseMenuItem subclass that adds no members of its own.
 */
package app.ui;

public final class DefaultBase extends BaseMenuItem {
}
