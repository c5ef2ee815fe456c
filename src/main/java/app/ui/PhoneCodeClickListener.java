/*
 * Opens UserPhoneCodeAct from the owning PhoneLoginView's activity when clicked. The Intent
 * carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

/**
 * 点击打开手机区号选择页面的监听器
 */

public final class PhoneCodeClickListener implements View.OnClickListener{
    public final PhoneLoginView owner;

    public PhoneCodeClickListener(PhoneLoginView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, UserPhoneCodeAct.class);
        this.owner.activity.startActivity(intent);
    }
}
