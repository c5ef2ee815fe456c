package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;

/**
 * Opens the link of the maintenance notice's "neo_maintain" button outside the app. Does nothing
 * when the URL is null or empty.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final MaintenanceDialog owner;
    public final TextInfo textInfo;

    public LinkClickListener(MaintenanceDialog owner, TextInfo textInfo) {
        this.owner = owner;
        this.textInfo = textInfo;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(this.textInfo.url)) {
            NeoSDK.getInstance().openOutUrl(this.textInfo.url);
        }
    }
}
