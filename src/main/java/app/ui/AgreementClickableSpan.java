/*
 * Clickable text span that, when tapped, may ask LoginManager to show the privacy page; the
 * register dialog is used only for its activity.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class AgreementClickableSpan extends ClickableSpan {
    public final EmailRegisterDialog agreement;

    public AgreementClickableSpan(EmailRegisterDialog agreement) {
        this.agreement = agreement;
    }

    @Override
    public final void onClick(View view) {
        // The page opens only when onCheck returns false for the "privacy" key; a true result
        // makes the tap do nothing here.
        if (!NeoUtils.onCheck("privacy", agreement.activity, true)) {
            LoginManager.getInstance().showIntent(NeoUrl.privacy());
        }
    }

}
