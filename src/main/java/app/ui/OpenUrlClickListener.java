/*
 * Click handler for the update dialog: it opens the task's text as a URL in a viewing activity, or
 * opens the app market when the text is null or empty.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final UpdateDialogTask owner;


    public OpenUrlClickListener(UpdateDialogTask uTask) {

        this.owner = uTask;

    }


    @Override
    public final void onClick(View view) {

        if (!TextUtils.isEmpty(this.owner.text)) {

            Intent intent = new Intent("android.intent.action.VIEW");

            // NEW_TASK is needed because the activity is started from NeoManager's context, which
            // may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri content_url = Uri.parse(this.owner.text);

            intent.setData(content_url);

            NeoManager.getInstance().getContext().startActivity(intent);

            return;

        }

        NeoUtils.openMarket(NeoManager.getInstance().getContext());

    }

}
