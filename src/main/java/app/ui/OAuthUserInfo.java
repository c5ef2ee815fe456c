/*
 * A LoginData subclass that adds no fields or behavior.
 */
package app.ui;

public final class OAuthUserInfo extends LoginData {
    public OAuthUserInfo() {
    }
}
