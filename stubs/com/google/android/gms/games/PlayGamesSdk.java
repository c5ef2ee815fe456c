// Stand-in for Play Games Services' PlayGamesSdk. Initialising signs the player in automatically,
// as Play Games does on a device whose user has a Play Games profile.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        GamesSignInClient.signIn(context.getApplicationContext());
    }
}
