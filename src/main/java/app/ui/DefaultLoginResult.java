/*
 * Empty BaseMenuItem subclass that inherits everything and adds no members.
 */
package app.ui;

public final class DefaultLoginResult extends BaseMenuItem {
}
