/*
 * Toggles password visibility in the email registration dialog by flipping the dialog's
 * passwordVisible flag and swapping the icon view's background.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class PasswordVisibilityListener implements View.OnClickListener {


    public final EmailRegisterDialog owner;
    public final TextView view;

    public PasswordVisibilityListener(EmailRegisterDialog emailRegisterDialog, TextView textView) {
        this.owner = emailRegisterDialog;
        this.view = textView;
    }

    @Override
    public final void onClick(View view) {
        //密码可见不可见
        if (!this.owner.passwordVisible) {
            // The flag flips first; then the edit text shows plain characters and the icon
            // switches to the show_view image.
            this.owner.passwordVisible = true;
            this.owner.passwordEdit.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Uses the view field given at construction, not the clicked view parameter, which
            // shadows it.
            this.view.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/show_view")));
            return;
        }
        // When hidden again, password masking returns and the icon shows show_view_off.
        this.owner.passwordVisible = false;
        this.owner.passwordEdit.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        this.view.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/show_view_off")));
    }

}
