/*
 * A BaseMenuItem subtype that adds no fields or methods.
 */
package app.ui;

public final class LoginResultData extends BaseMenuItem {
}
