// Stand-in for Google Play services' GoogleSignInAccount: the signed-in user's id, email and id
// token.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;
    private final long expiresAt;

    GoogleSignInAccount(String id, String email, String idToken, long expiresAt) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.expiresAt = expiresAt;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000L >= expiresAt;
    }
}
