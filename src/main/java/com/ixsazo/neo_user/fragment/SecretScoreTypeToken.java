/*
 * Subclassing TypeToken keeps SecretScoreData as the generic type that Gson reads when parsing.
 */
package com.ixsazo.neo_user.fragment;

import com.ixsazo.neo_user.data.SecretScoreData;
import com.google.gson.reflect.TypeToken;

class SecretScoreTypeToken extends TypeToken<SecretScoreData> {
    public SecretScoreTypeToken() {
    }
}
