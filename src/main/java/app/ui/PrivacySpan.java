/*
 * A clickable text span that opens the privacy URL through LoginManager.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PrivacySpan extends ClickableSpan {
    public final LoginPanel owner;

    public PrivacySpan(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The privacy page opens only when onCheck returns false for the "privacy" key.
        if (!NeoUtils.onCheck("privacy", owner.activity, true)) {
            LoginManager.getInstance().showIntent(NeoUrl.privacy());
        }
    }
}
