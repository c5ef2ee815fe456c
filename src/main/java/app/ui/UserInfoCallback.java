/*
 * Callback that parses a JSON string, posting its userType to messageData and its gravatar to
 * scoreData.
 */
package app.ui;

import android.util.Log;

import org.json.JSONObject;

public final class UserInfoCallback implements Callback3 {
    public final SafetyScoreViewModel viewModel;

    public UserInfoCallback(SafetyScoreViewModel safetyScoreViewModel) {
        this.viewModel = safetyScoreViewModel;
    }

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
        Log.d("wendjia", str);
        try {
            // Both keys are read before either post, so bad JSON, an empty string or a missing key
            // posts nothing and only prints the stack trace.
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("userType");
            String string2 = jSONObject.getString("gravatar");
            this.viewModel.messageData.postValue(string);
            this.viewModel.scoreData.postValue(string2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
