/*
 * Handles the tips link of the bind dialog. Unless NeoUtils.onCheck with the key "privacy" blocks
 * the click, it recolors the status text and opens a tips page through LoginManager.showIntent.
 * Which page opens depends on whether the email input is showing.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PrivacyLinkClickListener implements View.OnClickListener {
    public final TextView statusText;
    public final BindDialogView bindState;
    public PrivacyLinkClickListener(BindDialogView bindDialogView, TextView textView) {
        this.bindState = bindDialogView;
        this.statusText = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (NeoUtils.onCheck("privacy", this.bindState.activity, true)) {
            return;
        }
        // The color is looked up by resource name through ResUtil on each click, and the text is
        // recolored before the page opens.
        this.statusText.setTextColor(this.bindState.activity.getResources().getColor(ResUtil.getInstance(this.bindState.activity).getIdentifier("neo_text2_color", "color")));
        // A visible email input opens the email tips page; otherwise the mobile tips page opens.
        if (this.bindState.emailInput.getVisibility() == View.VISIBLE) {
            LoginManager.getInstance().showIntent(NeoUrl.bindEmailTips());
        } else {
            LoginManager.getInstance().showIntent(NeoUrl.bindMobileTips());
        }
    }
}
