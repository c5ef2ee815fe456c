/*
 * Starts UserPhoneCodeAct from the host's activity on each click, with an Intent that carries no
 * extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

// Opens the phone code screen on click
public final class OpenPhoneCodeListener implements View.OnClickListener {
    public final LoginDialogBuilder2 host;

    public OpenPhoneCodeListener(LoginDialogBuilder2 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The host's activity is the launching Context, so by default the new screen opens in that
        // activity's task.
        Intent intent = new Intent(this.host.activity, UserPhoneCodeAct.class);
        this.host.activity.startActivity(intent);
    }
}
