/*
 * Clickable span for the terms link in the email register dialog. Unless NeoUtils.onCheck returns
 * true for "terms", it opens the NeoUrl terms address through LoginManager.showIntent.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;

// 点击用户条款
public final class TermsSpan extends ClickableSpan {
    public final EmailRegisterDialog holder;

    public TermsSpan(EmailRegisterDialog registerDialog) {
        this.holder = registerDialog;
    }

    @Override
    public final void onClick(View view) {
        // 点击登录协议
        if (!NeoUtils.onCheck("terms", this.holder.activity, true)) {
            LoginManager.getInstance().showIntent(NeoUrl.terms());
        }
    }
}
