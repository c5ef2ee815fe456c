// Stand-in for the Google sign-in screen: shows nothing and at once answers RESULT_OK with the
// account its intent carries (see GoogleSignInClient). It needs an <activity> entry in the
// manifest to be started on a device; under Robolectric the test hands the intent back itself.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
