// Stand-in for the Facebook SDK's CallbackManager. The login and share stand-ins answer straight
// through the callbacks registered with them, so there is no activity result to route here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
