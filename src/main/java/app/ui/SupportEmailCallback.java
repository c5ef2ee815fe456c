/*
 * Opens a chooser to compose an email to the "supportEmail" value in GuideDialogController's
 * config, with an empty subject, body and chooser title.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class SupportEmailCallback implements UserItemClickCallback {

    @Override
    public final void click(View view) {
        try {
            GuideDialogController instance = GuideDialogController.getInstance();
            Object val = instance.config.get("supportEmail");
            // If the value is missing or not a string, or the launch fails, the exception is
            // swallowed by the empty catch and the tap has no visible effect.
            String obj = (String) val;

            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", obj, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, ""); // 正文
            view.getContext().startActivity(Intent.createChooser(intent,
                    ""));
        } catch(Exception e){
        }
    }
}
