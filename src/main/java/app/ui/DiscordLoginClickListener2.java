/*
 * When its view is clicked, starts the Discord third-party login from the owning builder's
 * activity and passes a new LoginCallback2 to receive the outcome.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class DiscordLoginClickListener2 implements View.OnClickListener {
    public final LoginDialogBuilder owner;

    public DiscordLoginClickListener2(LoginDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ThirdLoginManager.getInstance().discordLogin(this.owner.activity, new LoginCallback2());
    }
}
