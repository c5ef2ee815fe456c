/*
 * Click handler that toggles the password field of a LoginDialog2 between plain and masked text
 * and swaps the eye icon to match. The current state lives in the shared codeRequired flag, so
 * each click flips that flag and applies the opposite transformation.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class PasswordToggleListener implements View.OnClickListener {
    public final LoginDialog2 state;
    public final TextView textView;

    public PasswordToggleListener(LoginDialog2 loginDialogState, TextView textView) {
        this.state = loginDialogState;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // codeRequired false means the text is currently masked: reveal it with
        // HideReturnsTransformationMethod and show the show_view icon.
        if (!this.state.codeRequired) {
            this.state.codeRequired = true;
            this.state.passwordField.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.textView.setBackground(new BitmapDrawable(this.state.activity.getResources(), ResUtil.getBitmap(this.state.activity, "fenlevo/img/show_view")));
            return;
        }
        // Otherwise mask the text again with PasswordTransformationMethod and switch to the
        // show_view_off icon.
        this.state.codeRequired = false;
        this.state.passwordField.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        this.textView.setBackground(new BitmapDrawable(this.state.activity.getResources(), ResUtil.getBitmap(this.state.activity, "fenlevo/img/show_view_off")));
    }
}
