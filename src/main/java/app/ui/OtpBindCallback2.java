/*
 * Takes a JSON string, reads imgContent, name and secret from it, and starts OtpBindActivity from
 * the owner listener's activity with those three values as extras. imgContent is URL-decoded as
 * UTF-8 first.
 */
package app.ui;

import android.content.Intent;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class OtpBindCallback2 implements Callback3 {
    public final LoginCallback owner;

    public OtpBindCallback2(LoginCallback loginCallback) {
        this.owner = loginCallback;
    }

    @Override
    public final void callback(Object obj) {
        // The cast sits outside the try, so a non-String argument throws ClassCastException to the
        // caller.
        String str = (String) obj;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // getString throws if any of the three keys is missing. The catch then only prints the
            // stack trace and no activity is started.
            String string = jSONObject.getString("imgContent");
            String string2 = jSONObject.getString("name");
            String string3 = jSONObject.getString("secret");
            Intent intent = new Intent(owner.listener.activity, OtpBindActivity.class);
            intent.putExtra("imgContent", URLDecoder.decode(string, "utf-8"));
            intent.putExtra("name", string2);
            intent.putExtra("secret", string3);
            owner.listener.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
