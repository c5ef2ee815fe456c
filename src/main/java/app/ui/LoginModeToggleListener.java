/*
 * Switches the phone login view between SMS-code input and password input, with agreeFlag true
 * while password input is active. The label always names the mode a further click would switch to.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LoginModeToggleListener implements View.OnClickListener {
    public final PhoneLoginView owner;
    public final TextView toggleText;
    public final RelativeLayout layout;

    public LoginModeToggleListener(PhoneLoginView mzAccountLoginView, TextView textView, RelativeLayout relativeLayout) {
        this.owner = mzAccountLoginView;
        this.toggleText = textView;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        // Leaving password mode: the code input and send button are shown, the password widgets
        // are hidden, and the label becomes the password-login text.
        if (owner.agreeFlag) {
            owner.verifyCodeInput.setVisibility(View.VISIBLE);
            owner.sendCodeButton.setVisibility(View.VISIBLE);
            owner.passwordInput.setVisibility(View.GONE);
            owner.passwordToggle.setVisibility(View.GONE);
            owner.agreeFlag = false;
            LocalizedTextUtils.setLocalizedText("Neo_User_PassWord_Login", toggleText);
        } else {
            // Entering password mode drops the old password widgets and rebuilds them through
            // addPasswordInput in the given layout, rather than making the old ones visible again.
            owner.passwordInput = null;
            owner.passwordToggle = null;
            owner.addPasswordInput(layout);
            owner.agreeFlag = true;
            LocalizedTextUtils.setLocalizedText("Neo_User_SMS_Login", toggleText);
        }

    }


}
