/*
 * Toggles the phone login view's password between masked and plain text, keeping the state in the
 * view's passwordVisible flag so that each click reverses the last.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class PasswordVisibilityToggleListener implements View.OnClickListener {

    public final PhoneLoginView owner;

    public PasswordVisibilityToggleListener(PhoneLoginView phoneLoginView) {
        this.owner = phoneLoginView;
    }

    @Override
    public final void onClick(View view) {
        // 切换密码可见性
        if (!this.owner.passwordVisible) {
            // The visible state uses HideReturnsTransformationMethod and puts the show_view icon
            // on passwordToggle.
            this.owner.passwordVisible = true;
            this.owner.passwordInput.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.owner.passwordToggle.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/show_view")));
            return;
        }
        // Hiding restores password masking and the show_view_off icon.
        this.owner.passwordVisible = false;
        this.owner.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        this.owner.passwordToggle.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/show_view_off")));
    }

}
