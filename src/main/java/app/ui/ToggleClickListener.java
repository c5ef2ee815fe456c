/*
 * Switches the login dialog's view. Unless NeoUtils.onCheck vetoes the "neo" key, it hides the
 * given layout and has the shared LoginDialog2 build its view into the owner's dialog for the
 * owner's activity.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ToggleClickListener implements View.OnClickListener {
    public final LoginDialog owner;
    public final RelativeLayout layout;

    public ToggleClickListener(LoginDialog holder, RelativeLayout r) {
        owner = holder;
        layout = r;
    }

    @Override
    public final void onClick(View v) {
        boolean isNeoDa = NeoUtils.onCheck("neo", owner.activity, true);
        if (!isNeoDa) {
            layout.setVisibility(View.GONE);
            // The instance is created on first use and then kept in the static field, so later
            // clicks reuse it.
            if (LoginDialog2.instance == null) {
                LoginDialog2.instance = new LoginDialog2();
            }
            LoginDialog2.instance.setupDialogView(owner.activity, owner.dialog);

        }
    }
}
