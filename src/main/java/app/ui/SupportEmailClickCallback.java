/*
 * On click, opens a chooser for a mailto SENDTO intent. The address is the supportEmail value from
 * the SDK init data, and the subject and body are empty.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class SupportEmailClickCallback implements UserItemClickCallback {
    public SupportEmailClickCallback() {
    }

    @Override
    public void click(View view) {
        try {
            String email = (String) SdkInitializer.getInstance().initData.get("supportEmail");
            Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, null));
            emailIntent.putExtra("android.intent.extra.SUBJECT", "");
            emailIntent.putExtra("android.intent.extra.TEXT", "");
            Context ctx = view.getContext();
            ctx.startActivity(Intent.createChooser(emailIntent, ""));
        } catch (Exception ignored) {
        }
    }
}
