/*
 * Describes the Facebook option in the login channel list: its type code, icon path and display
 * name, plus a click that starts a Facebook login through ThirdLoginManager.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class FacebookLoginButton implements LoginChannelItem {
    @Override
    public final String getType() {
        return String.valueOf(1);
    }

    @Override
    public final String getIconPath() {
        // When NeoData reports isZD, the icon path switches to the _zd variant.
        return NeoData.getInstance().isZD() ? "fenlevo/img/fb_icon_zd" : "fenlevo/img/fb_icon";
    }

    @Override
    public final String getName() {
        return "facebook";
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new FacebookClickListener();
    }

    @Override
    public final void click(View view) {
        // The login needs an Activity, so clicking a view whose context is not an Activity does
        // nothing.
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().facebookLogin((Activity) view.getContext(), new FacebookLoginCallback3());
        }
    }
}
