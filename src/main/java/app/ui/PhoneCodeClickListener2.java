/*
 * Opens UserPhoneCodeAct from the builder's activity with an explicit intent that carries no
 * extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public final class PhoneCodeClickListener2 implements View.OnClickListener {
   public final LoginDialogBuilder2 host;

   public PhoneCodeClickListener2(LoginDialogBuilder2 builder) {
      this.host = builder;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.host.activity, UserPhoneCodeAct.class);
      this.host.activity.startActivity(intent);
   }
}
