/*
 * Click handler that opens the support screen through LoginManager, passing the user center
 * dialog's activity and the game data NeoManager holds at the moment of the click.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class SupportClickListener2 implements View.OnClickListener {

    public final UserCenterDialog owner;

    public SupportClickListener2(UserCenterDialog view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        LoginManager.getInstance().openSupport(owner.activity, NeoManager.getInstance().getGameData());
    }

}
