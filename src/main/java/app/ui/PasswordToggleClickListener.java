/*
 * Switches the bind dialog's password field between plain and masked text on each click, keeping
 * the owner's passwordVisible flag and the eye icon in step.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

/*
* @Description:  密码可视化点击监听
*/
public final class PasswordToggleClickListener implements View.OnClickListener {
    
    public final BindDialogView3 owner;
    public final TextView view;

    public  PasswordToggleClickListener(BindDialogView3 bindDialogView3, TextView textView) {
        this.owner = bindDialogView3;
        this.view = textView;
    }

    @Override
    public void onClick(View v) {
        // The flag, not the field's current transformation, decides which way to switch, so it
        // must start out matching how the field is first masked.
        if (!owner.passwordVisible) {
            owner.passwordVisible = true;
            // HideReturnsTransformationMethod shows the characters; the show_view icon is loaded
            // by path through ResUtil and wrapped with the activity's resources.
            owner.passwordInput.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            view.setBackground(new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/show_view")));
        } else {
            owner.passwordVisible = false;
            // PasswordTransformationMethod masks the text again, and show_view_off marks the
            // hidden state.
            owner.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
            view.setBackground(new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/show_view_off")));
        }
    }
}
