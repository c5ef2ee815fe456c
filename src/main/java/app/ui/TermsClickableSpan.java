/*
 * A clickable text span in the phone login view that opens the terms URL through
 * LoginManager.showIntent, unless onCheck with key "terms" returns true.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class TermsClickableSpan extends ClickableSpan {
    public final PhoneLoginView host;
    public TermsClickableSpan(PhoneLoginView phoneLoginView) {
        this.host = phoneLoginView;
    }
    @Override
    public void onClick(View view) {
        if (!NeoUtils.onCheck("terms", host.activity, true)) {
            LoginManager.getInstance().showIntent(NeoUrl.terms());
        }
    }
}
