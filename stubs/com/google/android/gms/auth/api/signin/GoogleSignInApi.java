// Stand-in for Google Play services' GoogleSignInApi: reads the result the sign-in screen sent
// back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(GoogleSignInClient.EXTRA_ID) == null) {
            return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInClient.EXTRA_ID),
                data.getStringExtra(GoogleSignInClient.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN),
                data.getLongExtra(GoogleSignInClient.EXTRA_EXPIRES_AT, 0L));
        GoogleSignIn.lastAccount = account;
        return new GoogleSignInResult(account, new Status(0, "SUCCESS"));
    }
}
