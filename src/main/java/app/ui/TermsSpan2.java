/*
 * A clickable text span that opens the terms URL through LoginManager.showIntent. If
 * NeoUtils.onCheck for "terms" on the panel's activity returns true, the click does nothing.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class TermsSpan2 extends ClickableSpan {
    public final LoginPanel owner;

    public TermsSpan2(LoginPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public final void onClick(View view) {
        if (NeoUtils.onCheck("terms", owner.activity, true)) {
            return;
        }
        LoginManager.getInstance().showIntent(NeoUrl.terms());
    }
}
