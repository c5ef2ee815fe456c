/*
 * Describes the Facebook login entry: an icon path chosen by the isZD flag, the label "facebook",
 * key "1", and a click that starts Facebook login through ThirdLoginManager.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class FacebookLoginItem implements BindableItem {
    @Override
    public final String getTitle() {
        // isZD picks the alternate icon path; otherwise the default icon is used.
        if (NeoData.getInstance().isZD()) {
            return "fenlevo/img/fb_icon_zd";
        }
        return "fenlevo/img/fb_icon";
    }

    @Override
    public final String getSubtitle() {
        return "facebook";
    }

    @Override
    public final String getKey() {
        return String.valueOf(1);
    }

    @Override
    public final void click(View view) {
        // The login call needs an Activity, so a view whose context is not an Activity makes the
        // click do nothing.
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().facebookLogin((Activity) view.getContext(), new FacebookLoginCallback3());
        }
    }

    @Override
    public final View.OnClickListener getClickListener() {
        // A new listener object is created on each call.
        return new FacebookLoginClickListener();
    }
}
