/*
 * List entry for the Discord login option. It reports a fixed key, icon path and label, and on
 * click starts the third-party Discord login for the hosting Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class DiscordLoginButton implements BindableItem {
    @Override
    public final String getKey() {
        return String.valueOf(10);
    }
    
    @Override
    public final View.OnClickListener getClickListener() {
        // A new listener object is built on each call.
        return new DiscordLoginClickListener();
    }
    
    @Override
    public final String getTitle() {
        return "fenlevo/img/discord_icon";
    }
    
    @Override
    public final String getSubtitle() {
        return "discord";
    }
    
    @Override
    public final void click(View view) {
        Context context = view.getContext();
        // Only an Activity context can start the login; with any other context the click does
        // nothing.
        if (context instanceof Activity) {
            ThirdLoginManager.getInstance().discordLogin((Activity) context, new LoginSuccessCallback());
        }
    }
}
