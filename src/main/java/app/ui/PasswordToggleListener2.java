/*
 * Click handler that flips the LoginPanel's passwordHidden flag and switches the password field
 * between plain and masked text, swapping the toggle view's icon to match. The flag lives on the
 * panel, so the state carries over between clicks.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class PasswordToggleListener2 implements View.OnClickListener {
    public final LoginPanel state;
    public final TextView passwordView;


    public PasswordToggleListener2(LoginPanel state, TextView passwordView) {
        this.state = state;
        this.passwordView = passwordView;
    }

    @Override
    public void onClick(View v) {
        //Toggle password display
        if (!this.state.passwordHidden) {
            // Going by the code, passwordHidden true means the text is shown plain with the
            // show_view icon, and false masks it with show_view_off.
            this.state.passwordHidden = true;
            this.state.passwordInput.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.passwordView.setBackground(new BitmapDrawable(this.state.activity.getResources(), ResUtil.getBitmap(this.state.activity, "fenlevo/img/show_view")));
        } else {
            this.state.passwordHidden = false;
            this.state.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
            this.passwordView.setBackground(new BitmapDrawable(this.state.activity.getResources(), ResUtil.getBitmap(this.state.activity, "fenlevo/img/show_view_off")));
        }
    }
}
