/*
 * A concrete BaseMenuItem type that adds no fields or behaviour of its own.
 */
package app.ui;

public final class OAuthUserData extends BaseMenuItem {
}
