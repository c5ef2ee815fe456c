/*
 * Parses a JSON reply holding imgContent, name and secret, then starts OtpBindActivity with them
 * as extras from the owner task's context. Any parse, decode or launch failure is printed and
 * reported through LogUploader under the login category with the Google authorize URL.
 */
package app.ui;

import android.content.Intent;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class OtpBindRunnable implements Runnable {

    public final GoogleAuthorizeTask3 owner;
    public final String json;

    public OtpBindRunnable(GoogleAuthorizeTask3 googleAuthorizeTask, String json) {
        this.owner = googleAuthorizeTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {

            JSONObject jsonObject = new JSONObject(this.json);
            // getString throws if any of the three keys is missing, so the activity is not started
            // and the catch reports the error.
            String imgContent = jsonObject.getString("imgContent");
            String name = jsonObject.getString("name");
            String secret = jsonObject.getString("secret");
            Intent intent = new Intent(this.owner.context, OtpBindActivity.class);
            // imgContent is URL-decoded as UTF-8 before being passed on; the other two values go
            // through unchanged.
            intent.putExtra("imgContent", URLDecoder.decode(imgContent, "utf-8"));
            intent.putExtra("name", name);
            intent.putExtra("secret", secret);

            MenuItemsBuilder.startIntent(this.owner.context, intent);
        } catch (Exception err) {
            err.printStackTrace();
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getUserGoogleAuthorize(), err);
        }
    }
}
