package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;

/**
 * Extra button of the init notice: opens its link outside the app. The notice stays open, and
 * nothing happens when the URL is empty.
 */
public final class NoticeButtonClick implements View.OnClickListener {
    public final NoticeDialogTask owner;
    public final String url;

    public NoticeButtonClick(NoticeDialogTask owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(this.url)) {
            NeoSDK.getInstance().openOutUrl(this.url);
        }
    }
}
